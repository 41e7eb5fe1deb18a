/* Stand-in for the vector-map library's oscimap4 TileDecoder (obfuscated name org.oscim.s4n.nqy2.kz1m.vkzq),
 * which is not in the tree. Decodes the protobuf vector tile (4-byte big-endian length, then the
 * tile message) through the tree's ProtoStreamReader and hands each element to the sink. */
package org.oscim.s4n.nqy2.kz1m;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.oscim.multisource.ProtoStreamReader;
import org.oscim.vbkj.ci;
import org.oscim.vbkj.d8ax;
import org.oscim.vbkj.llw;
import org.oscim.vbkj.vi6;

public class vkzq extends ProtoStreamReader {
	static final int TAG_TILE_NUM_TAGS = 11;
	static final int TAG_TILE_NUM_KEYS = 12;
	static final int TAG_TILE_NUM_VALUES = 13;
	static final int TAG_TILE_TAG_KEYS = 14;
	static final int TAG_TILE_TAG_VALUES = 15;
	static final int TAG_TILE_TAGS = 16;
	static final int TAG_TILE_LINE = 21;
	static final int TAG_TILE_POLY = 22;
	static final int TAG_TILE_POINT = 23;

	static final int TAG_ELEM_NUM_INDICES = 1;
	static final int TAG_ELEM_NUM_TAGS = 2;
	static final int TAG_ELEM_TAGS = 11;
	static final int TAG_ELEM_INDEX = 12;
	static final int TAG_ELEM_COORDS = 13;
	static final int TAG_ELEM_LAYER = 21;

	/** coordinates are stored in 1/REF_TILE_SIZE of the tile */
	static final float REF_TILE_SIZE = 4096.0f;

	private final byte[] lengthBuffer = new byte[4];
	private final ArrayList<String> keys = new ArrayList<String>();
	private final ArrayList<String> values = new ArrayList<String>();
	private final ArrayList<vi6> tileTags = new ArrayList<vi6>();
	private float scale;

	@Override
	public boolean decode(ci tile, org.oscim.s4n.jucf sink, InputStream is) throws IOException {
		int byteCount = readInt32(is, lengthBuffer);
		if (byteCount <= 0)
			return false;
		setInput(is);
		keys.clear();
		values.clear();
		tileTags.clear();
		scale = REF_TILE_SIZE / ci.ges8;
		int end = getPosition() + byteCount;
		while (getPosition() < end && hasData()) {
			int val = readVarint();
			if (val == 0)
				break;
			int tag = val >>> 3;
			switch (tag) {
				case TAG_TILE_TAG_KEYS:
					keys.add(readString());
					break;
				case TAG_TILE_TAG_VALUES:
					values.add(readString());
					break;
				case TAG_TILE_TAGS: {
					int len = readVarint();
					int stop = getPosition() + len;
					while (getPosition() < stop) {
						int k = readVarint();
						int v = readVarint();
						// Key and value indices are looked up only in the tile's own key and value
						// lists, unlike the library's decoder, which takes indices below its
						// attribute offset from a built-in tag table and subtracts that offset
						// before reading the tile's own lists.
						if (k >= keys.size() || v >= values.size())
							throw new IOException("invalid tag " + k + "," + v);
						tileTags.add(new vi6(keys.get(k), values.get(v)));
					}
					break;
				}
				case TAG_TILE_LINE:
				case TAG_TILE_POLY:
				case TAG_TILE_POINT:
					decodeElement(tag, sink);
					break;
				case TAG_TILE_NUM_TAGS:
				case TAG_TILE_NUM_KEYS:
				case TAG_TILE_NUM_VALUES:
				default:
					if ((val & 7) == 2)
						skip(readVarint());
					else
						readVarint();
					break;
			}
		}
		return true;
	}

	private boolean hasData() throws IOException {
		return ensureBytes(1) > 0;
	}

	private void skip(int len) throws IOException {
		ensureBytes(len);
		bufferPos += len;
	}

	private void decodeElement(int type, org.oscim.s4n.jucf sink) throws IOException {
		int len = readVarint();
		int end = getPosition() + len;
		d8ax element = new d8ax();
		element.type = type == TAG_TILE_LINE ? llw.LINE : type == TAG_TILE_POLY ? llw.POLY : llw.POINT;
		ArrayList<vi6> tags = new ArrayList<vi6>();
		int numIndices = 1;
		short[] index = null;
		while (getPosition() < end) {
			int val = readVarint();
			int tag = val >>> 3;
			switch (tag) {
				case TAG_ELEM_TAGS: {
					int tlen = readVarint();
					int stop = getPosition() + tlen;
					while (getPosition() < stop) {
						int t = readVarint();
						if (t >= tileTags.size())
							throw new IOException("invalid tag index " + t);
						tags.add(tileTags.get(t));
					}
					break;
				}
				case TAG_ELEM_NUM_INDICES:
					numIndices = readVarint();
					break;
				case TAG_ELEM_NUM_TAGS:
					readVarint();
					break;
				case TAG_ELEM_INDEX:
					index = new short[Math.max(numIndices, 1)];
					readShortArray(index.length, index);
					break;
				case TAG_ELEM_COORDS:
					readDeltaCoords(element, scale);
					break;
				case TAG_ELEM_LAYER:
					element.ilgi(readVarint());
					break;
				default:
					if ((val & 7) == 2)
						skip(readVarint());
					else
						readVarint();
			}
		}
		if (index != null)
			element.index = index;
		element.ch5e.ges8(tags.toArray(new vi6[0]));
		sink.ges8(element);
	}
}
