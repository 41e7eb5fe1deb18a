package onyx.services;

/**
 * Hands a message with recipients, subject, text and attached files to another app.
 */
public interface ContentQuery
{
    boolean isAvailable();

    void query(Object premise, QueryParams params, String[] recipients, String subject, String text, String[] attachments);
}
