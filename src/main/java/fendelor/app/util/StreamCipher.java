/*
 * XOR stream cipher. init turns key bytes into three lookup tables through repeated calls to a
 * 20-byte compression function. Each block of 4096 keystream bytes is then made from a counter by
 * encryptBlock. apply XORs data in place with that keystream. The continuous flag decides whether
 * a used-up buffer is refilled from the next counter or read again from its start.
 */
package fendelor.app.util;

public class StreamCipher extends XorCipher {

  /**
   * Holds the tables, counter, subkeyNr, keystream buffer and read position that every method here
   * shares.
   */
  private SaferState state = new SaferState();
  
  /**
   * Read by init as well as apply, so it must be set before init.
   */
  public boolean continuous=false;

  private static int rotr2(int a)
  {
    return (a >>> 2) | (a << 30);
  }

  private static int rotr8(int a)
  {
    return (a >>> 8) | (a << 24);
  }

  private static int rotr9(int a)
  {
    return (a >>> 9) | (a << 23);
  }

  private static int rotr16(int a)
  {
    return (a >>> 16) | (a << 16);
  }

  private static int rotr24(int a)
  {
    return (a >>> 24) | (a << 8);
  }

  private static int rotl5(int a)
  {
    return (a >>> 27) | (a << 5);
  }

  /**
   * Combines four bytes starting at pos, first byte most significant.
   */
  private static int readWordBE(byte[] pa, int pos)
  {
    int w = pa[pos];
    w = (w << 8) | pa[pos + 1];
    w = (w << 8) | pa[pos + 2];
    w = (w << 8) | pa[pos + 3];
    return w;
  }

  private static int choose(int x, int y, int z)
  {
    return (x & y) | (~x & z);
  }

  private static int parityEarly(int x, int y, int z)
  {
    return x ^ y ^ z;
  }

  private static int majority(int x, int y, int z)
  {
    return (x & y) | (x & z) | (y & z);
  }

  private static int parityLate(int x, int y, int z)
  {
    return x ^ y ^ z;
  }

  /**
   * Reads the first 20 bytes of pn as five words whatever pos is. pos becomes the only input word,
   * and the five results are written to c[0] through c[4].
   */
  private int compressBlock(byte[] pn, int pos, int[] c)
  {
    int[] w = new int[80];

    int a = readWordBE(pn, 0);
    int b = readWordBE(pn, 4);
    int c0 = readWordBE(pn, 8);
    int d = readWordBE(pn, 12);
    int e = readWordBE(pn, 16);

    w[0] = pos;
    for (int i = 1; i < 16; i++)
    {
      w[i] = 0;
    }
    for (int i = 16; i < 80; i++)
    {
      w[i] = w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16];
    }

    int ai = a;
    int a1 = b;
    int a2 = c0;
    int a3 = d;
    int a4 = e;

    int t;
    int i;
    // Four groups of 20 rounds, each with its own bit function and added constant. Each round
    // shifts the registers down, with a1 rotated right by 2.
    for (t = 0, i = 0; i < 20; i++, t++)
    {
      int TEMP = (a4 + ((ai << 5 | ai >>> 27) + choose(a1, a2, a3)) + w[t] + 0x5A827999);
      a4 = a3;
      a3 = a2;
      a2 = (a1 >>> 2) | (a1 << 30);
      a1 = ai;
      ai = TEMP;
    }

    for (i = 20; i < 40; i++, t++)
    {
      int TEMP = (a4 + ((ai << 5 | ai >>> 27) + parityEarly(a1, a2, a3)) + w[t] + 0x6ED9EBA1);
      a4 = a3;
      a3 = a2;
      a2 = (a1 >>> 2) | (a1 << 30);
      a1 = ai;
      ai = TEMP;
    }

    for (i = 40; i < 60; i++, t++)
    {
      int TEMP = (a4 + ((ai << 5 | ai >>> 27) + majority(a1, a2, a3)) + w[t] + 0x8F1BBCDC);
      a4 = a3;
      a3 = a2;
      a2 = (a1 >>> 2) | (a1 << 30);
      a1 = ai;
      ai = TEMP;
    }

    for (i = 60; i < 80; i++, t++)
    {
      int TEMP = (a4 + ((ai << 5 | ai >>> 27) + parityLate(a1, a2, a3)) + w[t] + 0xCA62C1D6);
      a4 = a3;
      a3 = a2;
      a2 = (a1 >>> 2) | (a1 << 30);
      a1 = ai;
      ai = TEMP;
    }

    // Each output word is its starting word plus the final register.
    c[0] = a + ai;
    c[1] = b + a1;
    c[2] = c0 + a2;
    c[3] = d + a3;
    c[4] = e + a4;

    return 0;
  }

  /**
   * The key needs at least 20 bytes. encryptBlock indexes tValues up to 511, sValues up to 255 and
   * rValues up to 15.
   */
  private int scheduleKey(SaferState s, byte[] pn)
  {
    int[] c = new int[5];

    int idx;

    for (idx = 0; idx < 510; idx += 5)
    {
      compressBlock(pn, idx / 5, s.tValues);
    }
    compressBlock(pn, 0x66, c);

    // The last two tValues entries take the first two words of the call with input 0x66.
    for (idx = 510; idx < 512; idx++)
    {
      s.tValues[idx] = c[idx - 510];
    }

    compressBlock(pn, 0x333, c);

    // The first four sValues entries take words 1 to 4 of the call with input 0x333.
    for (idx = 0; idx < 4; idx++)
    {
      s.sValues[idx] = c[idx + 1];
    }
    for (idx = 4; idx < 254; idx += 5)
    {
      compressBlock(pn, (idx + 0x1000) / 5, s.sValues);
    }
    compressBlock(pn, 0x366, c);
    for (idx = 254; idx < 256; idx++)
    {
      s.sValues[idx] = c[idx - 254];
    }

    compressBlock(pn, 0x666, c);

    // The first three rValues entries take words 2 to 4 of the call with input 0x666.
    for (idx = 0; idx < 3; idx++)
    {
      s.rValues[idx] = c[idx + 2];
    }
    for (idx = 3; idx < 13; idx += 5)
    {
      compressBlock(pn, (idx + 0x2000) / 5, s.rValues);
    }
    compressBlock(pn, 0x669, c);
    for (idx = 13; idx < 16; idx++)
    {
      s.rValues[idx] = c[idx - 13];
    }

    return 0;
  }

  /**
   * Writes 4 passes × 64 rounds × 16 bytes = 4096 bytes into p2, with pos running on across
   * passes.
   */
  private int encryptBlock(SaferState s, int p, byte[] p2)
  {
    int a, b, c, d;

    int pos = 0;

    for (int j = 0; j < 4; j++)
    {
      a = p ^ s.rValues[j * 4];
      b = rotr8(p) ^ s.rValues[j * 4 + 1];
      c = rotr16(p) ^ s.rValues[j * 4 + 2];
      d = rotr24(p) ^ s.rValues[j * 4 + 3];

      // mix the initial registers
      for (int i = 0; i < 2; i++)
      {
        // Masking with 0x7FC and dividing by 4 gives a table index from 0 to 511. For example,
        // 0x12345 masks to 0x344, which gives 209.
        b += s.tValues[(a & 0x7FC) / 4];
        a = rotr9(a);
        c += s.tValues[(b & 0x7FC) / 4];
        b = rotr9(b);
        d += s.tValues[(c & 0x7FC) / 4];
        c = rotr9(c);
        a += s.tValues[(d & 0x7FC) / 4];
        d = rotr9(d);
      }

      // one more pass gives the running registers; a..d are kept for the feedback below
      int rb = b + s.tValues[(a & 0x7FC) / 4];
      int ra = rotr9(a);
      int rc = c + s.tValues[(rb & 0x7FC) / 4];
      rb = rotr9(rb);
      int rd = d + s.tValues[(rc & 0x7FC) / 4];
      rc = rotr9(rc);
      ra += s.tValues[(rd & 0x7FC) / 4];
      rd = rotr9(rd);

      // t1 and t2 are carried as byte offsets, so adding a register and masking again keeps them
      // multiples of 4 within the table.
      for (int k = 0; k < 64; k++)
      {
        int t1 = ra & 0x7FC;
        rb += s.tValues[t1 / 4];
        ra = rotr9(ra);
        rb ^= ra;
        int t2 = rb & 0x7FC;
        rc ^= s.tValues[t2 / 4];
        rb = rotr9(rb);
        rc += rb;
        t1 = (t1 + rc) & 0x7FC;
        rd += s.tValues[t1 / 4];
        rc = rotr9(rc);
        rd ^= rc;
        t2 = (t2 + rd) & 0x7FC;
        ra ^= s.tValues[t2 / 4];
        rd = rotr9(rd);
        ra += rd;
        t1 = (t1 + ra) & 0x7FC;
        rb ^= s.tValues[t1 / 4];
        ra = rotr9(ra);
        t2 = (t2 + rb) & 0x7FC;
        rc += s.tValues[t2 / 4];
        rb = rotr9(rb);
        t1 = (t1 + rc) & 0x7FC;
        rd ^= s.tValues[t1 / 4];
        rc = rotr9(rc);
        t2 = (t2 + rd) & 0x7FC;
        ra += s.tValues[t2 / 4];
        rd = rotr9(rd);

        writeWordLE(s.sValues[k * 4 + 0] + rb, pos, p2);
        pos += 4;
        writeWordLE(s.sValues[k * 4 + 1] ^ rc, pos, p2);
        pos += 4;
        writeWordLE(s.sValues[k * 4 + 2] + rd, pos, p2);
        pos += 4;
        writeWordLE(s.sValues[k * 4 + 3] ^ ra, pos, p2);
        pos += 4;

        // Odd rounds feed the saved a and c back in; even rounds feed d and b.
        if ((k & 0x01) != 0)
        {
          ra = ra + a;
          rc = rc + c;
        }
        else
        {
          ra = ra + d;
          rc = rc + b;
        }
      }
    }
    return (0);
  }

  /**
   * Fills the buffer from the current counter, then moves the counter on and restarts reading at
   * 0.
   */
  private void refill()
  {
    SaferState s = state;
    int c = s.counter;
    encryptBlock(s, c, s.keystream);
    s.counter = c + 1;
    s.ksPos = 0;
  }

  @Override
  public void init(byte[] p, int seed)
  {

    // ksPos 4096 marks the buffer empty. Non-continuous mode fills it once now; continuous mode
    // leaves that to the first byte passed to apply.
    scheduleKey(state, p);
    state.counter = seed;
    state.subkeyNr = seed;
    state.ksPos = 4096;
    if (!continuous)
    {
      refill();
    }
  }

  @Override
  public void advance()
  {
    state.counter = state.subkeyNr;
    state.ksPos = 4096;
  }

  private final static void writeWordLE(int w, int pos, byte[] p2)
  {
    p2[pos + 0] = (byte) (w & 0xFF);
    p2[pos + 1] = (byte) ((w >> 8) & 0xFF);
    p2[pos + 2] = (byte) ((w >> 16) & 0xFF);
    p2[pos + 3] = (byte) ((w >> 24) & 0xFF);
  }

  /**
   * In non-continuous mode the same 4096 bytes are read again from the start once used up.
   */
  @Override
  public void apply(byte[] p1, int pos, int len)
  {
    SaferState st = state;
    for (int i = 0; i < len; i++)
    {
      if (st.ksPos >= 4096)
      {
        // keystream exhausted: generate the next block or wrap around
        if (continuous)
        {
          refill();
        }
        else
        {
          st.ksPos = 0;
        }
      }
      p1[i + pos] ^= st.keystream[st.ksPos];
      st.ksPos++;
    }
  }

  /**
   * XORing again with the same keystream restores the data, so decryption is the same call.
   */
  @Override
  public void decrypt(byte[] p1, int pos, int len)
  {
    apply(p1, pos, len);
  }
  
}
