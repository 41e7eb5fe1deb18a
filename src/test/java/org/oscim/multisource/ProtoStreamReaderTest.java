/*
 * Builds a protobuf tile by hand and checks that decode turns it into one line element with its
 * tag and its coordinates scaled to pixels. The helpers write varints, length-delimited fields,
 * packed varint lists and zigzag integers. encodeTile nests the element inside the tile and adds a
 * four-byte length prefix.
 */
package org.oscim.multisource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ProtoStreamReaderTest {

	/**
	 * Writes seven bits per byte, low bits first, with the high bit set on every byte but the
	 * last: 300 becomes 0xAC 0x02.
	 */
	static void varint(ByteArrayOutputStream out, int v) {
		while ((v & ~0x7f) != 0) {
			out.write((v & 0x7f) | 0x80);
			v >>>= 7;
		}
		out.write(v);
	}

	/**
	 * The key is tag<<3 | 2, the length-delimited wire type; tag 21 gives key 170, which takes two
	 * bytes.
	 */
	static void field(ByteArrayOutputStream out, int tag, byte[] data) {
		varint(out, tag << 3 | 2);
		varint(out, data.length);
		out.write(data, 0, data.length);
	}

	static byte[] varints(int... values) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int v : values)
			varint(out, v);
		return out.toByteArray();
	}

	/**
	 * Maps signed to unsigned so small negatives stay short: 0 becomes 0, -1 becomes 1, and 160
	 * becomes 320.
	 */
	static int zigzag(int v) {
		return (v << 1) ^ (v >> 31);
	}

	/** A tile with one line tagged highway=primary from (160,320) to (480,320) in 4096ths. */
	static byte[] encodeTile() throws IOException {
		ByteArrayOutputStream element = new ByteArrayOutputStream();
		field(element, 11, varints(0));
		// The first point is (160,320), then the delta (320,0) leads to (480,320).
		field(element, 13, varints(zigzag(160), zigzag(320), zigzag(320), zigzag(0)));

		ByteArrayOutputStream tile = new ByteArrayOutputStream();
		field(tile, 14, "highway".getBytes("UTF-8"));
		field(tile, 15, "primary".getBytes("UTF-8"));
		field(tile, 16, varints(0, 0));
		field(tile, 21, element.toByteArray());

		byte[] body = tile.toByteArray();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A big-endian length with only the low byte set, so the body must stay under 256 bytes.
		out.write(new byte[] {0, 0, 0, (byte) body.length});
		out.write(body);
		return out.toByteArray();
	}

	@Test
	public void decodesAnEncodedTile() throws IOException {
		final List<org.oscim.vbkj.d8ax> elements = new ArrayList<org.oscim.vbkj.d8ax>();
		org.oscim.s4n.jucf sink = new org.oscim.s4n.jucf() {
			public void ges8(org.oscim.vbkj.d8ax element) {
				elements.add(element);
			}

			public void ges8(org.oscim.s4n.llw result) {
			}
		};
		org.oscim.vbkj.ci tile = new org.oscim.vbkj.ci(1, 2, (byte) 3);
		boolean ok = new org.oscim.s4n.nqy2.kz1m.vkzq().decode(tile, sink, new ByteArrayInputStream(encodeTile()));

		assertTrue(ok);
		assertEquals(1, elements.size());
		org.oscim.vbkj.d8ax line = elements.get(0);
		assertEquals(1, line.ch5e.ilgi);
		assertEquals("highway", line.ch5e.ges8[0].ges8);
		assertEquals("primary", line.ch5e.ges8[0].ilgi);
		// 4096ths of the tile to 256 pixels: divided by 16
		assertEquals(4, line.y82u);
		// 160/16 is 10 and 320/16 is 20; the second point gives 30 and 20.
		assertEquals(10f, line.ges8[0], 0f);
		assertEquals(20f, line.ges8[1], 0f);
		assertEquals(30f, line.ges8[2], 0f);
		assertEquals(20f, line.ges8[3], 0f);
	}
}
