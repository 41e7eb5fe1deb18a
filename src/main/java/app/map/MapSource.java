/*
 * Abstract tile URL source with a factory. create splits the data string at commas. When the first
 * field is OSM and there are at least three fields, it builds a ServerTileUrlSource from the
 * second field and the third parsed as an integer; any other data gets a MapTileUrlSource.
 */
package app.map;

import fendelor.app.util.StringUtil;

public abstract class MapSource {

    public static MapSource create(MapDescriptor2 map, String data) throws Exception {
        String params[] = StringUtil.split(data, ',', 'c');
        if (checkType("OSM", params, 3)) {
            return new ServerTileUrlSource(map, params[1],
                    Integer.valueOf(params[2]).intValue());
        } else {
            return new MapTileUrlSource(map);
        }
    }

    private static boolean checkType(String type, String[] params, int i) throws Exception {
        boolean found = false;
        if (params.length > 0 && type.equals(params[0])) {
            found = true;
            // A matching type with too few fields throws; a type that does not match returns false
            // without a length check.
            if (params.length < i) {
                throw new Exception("checkType: " + type
                        + " Not enought parameters passed! expected: " + i
                        + " actual: " + params.length);
            }
        }
        return found;
    }

    public abstract String tileUrlFromKey(String key, int layerIndex, int tileSize,
            boolean portrait);

    public abstract String tileUrl(int tx, int ty);
}
