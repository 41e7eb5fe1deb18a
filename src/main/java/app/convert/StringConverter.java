/*
 * Writes a value's toString text with every comma turned into a dot, so 3,14 becomes 3.14, either
 * under a field name in a JSON object or appended to a JSON array.
 */
package app.convert;

class StringConverter implements FieldWriter {

    @Override
    public void writeField(final ObjectSerializer os, final String field, final Object field_value, final JsonObject result) {
        result.put(field, field_value.toString().replace(',', '.'));
    }

    @Override
    public void writeTo(ObjectSerializer serializer, Object obj, JsonArray rpcOut) {
        String s = obj.toString().replace(',', '.');
        rpcOut.put(s);
    }
}
