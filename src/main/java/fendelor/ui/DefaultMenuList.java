/*
 * A plain subclass of MenuList2 that adds no members of its own.
 */
package fendelor.ui;

public class DefaultMenuList extends MenuList2
{
   
}
