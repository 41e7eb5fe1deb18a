package app.convert;

class FloatConverter implements Converter {

    @Override
    public Object readFloat(ObjectSerializer serializer, JsonObject json, String key, Class S) {

        // Narrowing the double to float rounds it; magnitudes beyond float range become infinity.
        double d = (double) (json.getNumber(key));
        return (float) d;
    }


    @Override
    public Object readFloat(ObjectSerializer serializer, JsonArray json, int key, Class S) {

        double d = (double) (json.getNumber(key));
        return (float) d;
    }
}
