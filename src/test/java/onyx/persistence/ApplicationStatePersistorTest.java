/*
 * Saves and loads a state object through ApplicationStatePersistor in a JUnit temporary folder.
 * The nested classes form a tree of public fields with an enum, a nested object, a double, strings
 * that need escaping and a fixed-size array with null slots. The first test round-trips such an
 * object. The second feeds handwritten JSON with an unreadable enum, a boolean given as a string,
 * an empty array and an unknown key. The third checks that an @type naming another class makes
 * load throw.
 */
package onyx.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app state (MapState) saved to app.state and read back through app.convert. The classes
 * below have MapState's shape: a flag, names, the current map and the array of last maps.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStatePersistorTest
{
    public enum Kind { FROM_DESCRIPTOR, MAP_2D, MAP_3D, VECTOR }

    public static class Position { public double lat; public double lon; }

    public static class Placemark { public Kind marker; public String label; public Position position; public double rotation; }

    public static class State
    {
        public boolean modified;
        public Placemark currentMap;
        public String fromName;
        public String toName;
        /**
         * Three slots by default; the round trip keeps the length and the null slots, and the
         * second test shows that a stored empty array replaces this default.
         */
        public Placemark[] lastOpenedMaps = new Placemark[3];
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 to app.state in the folder root and returns that file.
     */
    private File stateFile(String text) throws Exception
    {
        File file = new File(folder.getRoot(), "app.state");
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    @Test
    public void savedStateIsRestoredAtTheNextStart() throws Exception
    {
        // The app subfolder does not exist yet, so the first load returns null.
        String path = new File(folder.getRoot(), "app/app.state").getPath();
        assertNull(new ApplicationStatePersistor(path).load(State.class));

        State state = new State();
        state.modified = true;
        // The comma here and the quotes in the label check that the saved text escapes them.
        state.fromName = "tracks/a,b.trk";
        Placemark map = new Placemark();
        map.marker = Kind.MAP_2D;
        map.label = "Alps \"north\"";
        map.position = new Position();
        map.position.lat = 47.25;
        map.position.lon = 8.5;
        map.rotation = 90.5;
        state.currentMap = map;
        // The same Placemark is held by two fields, and both read back with its label.
        state.lastOpenedMaps[1] = map;
        new ApplicationStatePersistor("file://" + path).save(state, State.class);

        State read = (State) new ApplicationStatePersistor(path).load(State.class);
        assertEquals(true, read.modified);
        assertEquals("tracks/a,b.trk", read.fromName);
        // toName was never set and reads back null.
        assertNull(read.toName);
        assertEquals(Kind.MAP_2D, read.currentMap.marker);
        assertEquals("Alps \"north\"", read.currentMap.label);
        assertEquals(47.25, read.currentMap.position.lat, 0);
        assertEquals(8.5, read.currentMap.position.lon, 0);
        assertEquals(90.5, read.currentMap.rotation, 0);
        assertEquals(3, read.lastOpenedMaps.length);
        assertNull(read.lastOpenedMaps[0]);
        assertEquals("Alps \"north\"", read.lastOpenedMaps[1].label);
        assertNull(read.lastOpenedMaps[2]);
    }

    @Test
    public void aFieldThatCannotBeReadKeepsItsDefaultAndTheRestLoads() throws Exception
    {
        // "true" given as a string still loads into the boolean, the unknown enum name leaves
        // marker null while label loads, and the unknown key is ignored.
        File file = stateFile("{\"modified\":\"true\",\"currentMap\":{\"marker\":\"NO_SUCH_KIND\",\"label\":\"x\"},"
                + "\"lastOpenedMaps\":[],\"unknown\":1}");
        State read = (State) new ApplicationStatePersistor(file.getPath()).load(State.class);
        assertEquals(true, read.modified);
        assertNull(read.currentMap.marker);
        assertEquals("x", read.currentMap.label);
        assertEquals(0, read.lastOpenedMaps.length);
    }

    @Test
    public void aStoredTypeThatIsNoStateIsRefused() throws Exception
    {
        File file = stateFile("{\"@type\":\"" + Position.class.getName() + "\",\"lat\":\"1\"}");
        Exception e = assertThrows(Exception.class, () -> new ApplicationStatePersistor(file.getPath()).load(State.class));
        // The message names both classes in exactly this form.
        assertEquals("Type \"" + Position.class.getName() + "\" is not assignable to " + State.class.getName(), e.getMessage());
    }
}
