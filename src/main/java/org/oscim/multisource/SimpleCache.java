/*
 * Holds only a private, untyped HashMap named entries.
 */
package org.oscim.multisource;

import java.util.HashMap;

class SimpleCache
{
    private HashMap entries = new HashMap();
}
