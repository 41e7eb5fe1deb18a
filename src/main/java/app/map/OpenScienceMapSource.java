package app.map;

import org.oscim.s4n.d8ax;
import org.oscim.multisource.qsy;
import org.oscim.multisource.UrlTileSource;
import org.oscim.s4n.nqy2.kz1m.vkzq;

public class OpenScienceMapSource extends UrlTileSource {

    private String url;

    public OpenScienceMapSource() {
        // The vector tile server is the setting "vector tile url"; its default is the public server.
        this(fendelor.app.util.PropertyManager.getInstance().getStringOrDefault("vector tile url",
                "http://opensciencemap.org/tiles/vtm"));
    }

    /**
     * The same address goes to the superclass and to the tile stream that ges8 builds.
     */
    public OpenScienceMapSource(String url) {
        super(url, "");
        this.url = url;
    }

    @Override
    public d8ax ges8() {
        return new qsy(this, new vkzq(), new ResourceTileStream(url));
    }
}
