/*
 * Reads a JSON number with getDouble and narrows it to a float, taken by key from an object or by
 * index from an array.
 */
package app.convert;

class FloatConverter implements ValueReader {

    @Override
    public Object readField(ObjectSerializer serializer, JsonObject json, String key, Class S) {

        double d = (double) (json.getDouble(key));
        return (float) d;
    }


    @Override
    public Object readElement(ObjectSerializer serializer, JsonArray json, int key, Class S) {

        double d = (double) (json.getDouble(key));
        return (float) d;
    }
}
