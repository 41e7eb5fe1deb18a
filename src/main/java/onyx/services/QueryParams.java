package onyx.services;

/**
 * Extra parameters of a ContentQuery; every caller passes none (null).
 */
public interface QueryParams
{
}
