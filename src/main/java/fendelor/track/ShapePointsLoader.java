/*
 * File task that parses a JSON route response and decodes the polyline string at
 * route.shape.shapePoints into the given track.
 */
package fendelor.track;

import java.io.InputStream;
import java.io.OutputStream;

import app.convert.JsonObject;
import onyx.json.JsonReader;
import fendelor.archive.FileTask;

/**
	Task to import points from a MapQuest route.
*/
class ShapePointsLoader extends FileTask
{
final MapQuestRouteProvider route;
final Track track;


ShapePointsLoader(MapQuestRouteProvider route, String fileName, Track ret)
{
	super(fileName);
	this.route = route;
	this.track = ret;
}


@Override
protected void transferData(InputStream in, OutputStream resultStream, Object clientData)
{
	JsonReader jr = new JsonReader(in);
	JsonObject jobj = new JsonObject(jr);
	JsonObject results = jobj.getObject("route");
	JsonObject shape = results.getObject("shape");
	// The decoded points go into the track passed to the constructor, using a precision argument
	// of 5.
	MapQuestRouteProvider.decodePolyline(shape.getString("shapePoints"), 5, track);
}
}
