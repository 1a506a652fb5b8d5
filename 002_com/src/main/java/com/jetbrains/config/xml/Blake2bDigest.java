/*
 * Computes a hash over byte input in 128-byte blocks, with a chain of 64-bit words updated by a
 * twelve-round compression. The constructor reads settings from a configuration object and builds
 * a HashState. It may mark that state as a last node, then copies the starting chain into it.
 * Callers feed bytes through update, which buffers them and compresses each completed block.
 * digest or testDigest then finishes the last block and either writes the output bytes or tests
 * them with a predicate. The chain, the 128-byte buffer with its fill count, the two-word byte
 * counter and the flag words all live in the HashState object. Most calls between these methods go
 * through fetched Method and Field objects, each looked up with a numeric key and a seed.
 */
package com.jetbrains.config.xml;

import com.intellij.ide.t.H;
import com.jetbrains.codeWithMe.model.s;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

// BLAKE2b-style digest; its state and helper methods are reached through keyed reflection lookups.
final class Blake2bDigest {

    private HashState state;
    /**
     * Final, so every constructor path that completes normally must assign it exactly once; the
     * constructor does so before its first fetched call.
     */
    private final RemoteProtocolException buffer;

    private static final byte[] BYTE_BLOCK;
    static final boolean ASSERTIONS_DISABLED;
    /**
     * Encoded text set by the static initializer and read only by decodeString, which keeps each
     * transformed result in internedStrings at the same index.
     */
    private static final String[] strings;
    private static final String[] internedStrings;

    static {
        // decoded has exactly two slots, so the chunk loop may produce at most two chunks; a third
        // would throw ArrayIndexOutOfBoundsException at the store into decoded.
        String[] decoded = new String[2];
        int count = 0;
        String source = "";
        int sourceLength = source.length();
        // The first chunk is 29 characters long. Each later chunk's length is the single character
        // that follows the previous chunk. After the first chunk, index becomes 29 and charAt(29)
        // gives the next length. The next pass increments index to 30, so that length character is
        // never part of a chunk.
        char chunkLength = '\u001d';
        int index = -1;
        while (true) {
            index++;
            char[] cs = source.substring(index, index + chunkLength).toCharArray();
            int position = 0;
            do {
                // Each character is XORed with 17 ^ mask, where the mask cycles through seven
                // fixed values by position within the chunk, so position 7 reuses the mask of
                // position 0; applying the same XOR again restores the input character.
                int mask = switch (position % 7) {
                    case 0 -> 20;
                    case 1 -> 31;
                    case 2 -> 38;
                    case 3 -> 118;
                    case 4 -> 117;
                    case 5 -> 16;
                    default -> 78;
                };
                cs[position] = (char) (cs[position] ^ (17 ^ mask));
                position++;
            } while (position < cs.length);
            // Interning makes equal results share one String instance, and count moves on to the
            // next free slot of decoded.
            decoded[count++] = new String(cs).intern();
            if ((index += chunkLength) < sourceLength) {
                chunkLength = source.charAt(index);
                continue;
            }
            break;
        }
        strings = decoded;
        // Starts with both slots null; decodeString fills a slot the first time that slot is
        // requested and returns the stored string on later requests.
        internedStrings = new String[2];
        boolean disabled;
        try {
            // desiredAssertionStatus reports whether assertions would be enabled for that class
            // when it is initialised, and the flag stores the negation. The catch only rethrows
            // the same exception unchanged through passThrough.
            disabled = !AssertionStatusSource.class.desiredAssertionStatus();
        } catch (IllegalArgumentException e) {
            throw passThrough(e);
        }
        ASSERTIONS_DISABLED = disabled;
        // One block of 128 bytes, the block size that update and finish buffer and pad with; Java
        // fills a new byte array with zeros.
        BYTE_BLOCK = new byte[128];
    }

    /**
     * Builds the hash state from the configuration object held in a field of this instance, then
     * runs the chain initialiser. Order matters. The HashState must be stored before the fanout
     * and depth checks, because the last-node flag is set on that stored object. The initialiser
     * runs last so it can copy the starting chain into the finished state. Any Throwable from a
     * fetched method is unwrapped and rethrown unchanged.
     */
    Blake2bDigest() {
        try {
            // The base seed goes to every lookup in this constructor. Each derived seed is the
            // base XORed with its own constant and is passed as an argument to one of the invoked
            // methods.
            long seed = 68865227492004L;
            long lengthSeed = seed ^ 0x9417a065754L;
            long stateSeed = seed ^ 0x6fb2de41e93fL;
            long fanoutSeed = seed ^ 0x75f9c77e31fbL;
            long depthSeed = seed ^ 0x484467764997L;
            // Methods that take the seed as two int parameters get it split here. The high int
            // holds the upper 32 bits, and the low int holds the lower 32 bits because shifting
            // left then unsigned right by 32 clears the upper half. For 0x0000000500000007 the
            // halves are 5 and 7.
            int depthSeedHigh = (int) (depthSeed >>> 32);
            int depthSeedLow = (int) (depthSeed << 32 >>> 32);
            long offsetSeed = seed ^ 0x68c4c2fbdfb6L;
            long nodeCountSeed = seed ^ 0x7281c3c906f5L;
            int nodeCountSeedHigh = (int) (nodeCountSeed >>> 32);
            int nodeCountSeedLow = (int) (nodeCountSeed << 32 >>> 32);
            long initSeed = seed ^ 0x35890eaf8feaL;
            buffer = new RemoteProtocolException();
            // The configuration object is read from a field of this instance, and it is read again
            // before each later getter call rather than kept in a local.
            Object parameters = s.c(1038521811566007573L, seed).get(this);
            Object[] lengthArgs = s.a(lengthSeed);
            Method lengthGetter = s.d(1041662987830919212L, seed);
            int hashLength;
            try {
                // Method.invoke boxes the int result, so the cast to Integer and unboxing give the
                // length that is handed to the HashState constructor with its seed.
                hashLength = (Integer) lengthGetter.invoke(parameters, lengthArgs);
            } catch (InvocationTargetException e) {
                // InvocationTargetException only wraps what the invoked method threw; rethrowing
                // the target keeps the original exception type, and the outer catch passes it on
                // unchanged.
                throw e.getTargetException();
            }
            // The new state is created with its own derived seed and the length, then stored into
            // a field of this instance; every later step fetches it from that field instead of
            // using this local.
            HashState newState = new HashState(stateSeed, hashLength);
            s.c(1038585376917785465L, seed).set(this, newState);
            Object fanoutOwner = s.c(1038521811566007573L, seed).get(this);
            Object[] fanoutArgs = s.a(fanoutSeed);
            Method fanoutGetter = s.d(1041716549701726907L, seed);
            int fanout;
            try {
                // The fanout comes from its own getter on a freshly read configuration object;
                // values of 1 or less skip all node handling, leaving the last-node flag as the
                // HashState constructor set it.
                fanout = (Integer) fanoutGetter.invoke(fanoutOwner, fanoutArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            configured:
            {
                if (fanout > 1) {
                    Object depthOwner = s.c(1038521811566007573L, seed).get(this);
                    Object[] depthArgs = s.a(depthSeedHigh, depthSeedLow);
                    Method depthGetter = s.d(1041790859817381564L, seed);
                    int nodeDepth;
                    try {
                        nodeDepth = (Integer) depthGetter.invoke(depthOwner, depthArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object offsetOwner = s.c(1038521811566007573L, seed).get(this);
                    Object[] offsetArgs = s.a(offsetSeed);
                    Method offsetGetter = s.d(1041841295612491542L, seed);
                    long nodeOffset;
                    try {
                        nodeOffset = (Long) offsetGetter.invoke(offsetOwner, offsetArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    notLastLevel:
                    {
                        Object levelOwner = s.c(1038521811566007573L, seed).get(this);
                        Object[] levelArgs = s.a(fanoutSeed);
                        Method levelGetter = s.d(1041716549701726907L, seed);
                        int levelFanout;
                        try {
                            // The fanout is read a second time with the same key, seed and
                            // argument as before rather than taken from the local fanout.
                            levelFanout = (Integer) levelGetter.invoke(levelOwner, levelArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // A depth equal to fanout minus one marks a node on the last level, and
                        // the state's boolean is set to true. With fanout 4 and depth 3 the flag
                        // is set here; with depth 1 the code skips to the node-count test instead.
                        if (nodeDepth != levelFanout - 1) {
                            break notLastLevel;
                        }
                        Object lastNodeOwner = s.c(1038585376917785465L, seed).get(this);
                        s.c(1039081222029277771L, seed).setBoolean(lastNodeOwner, true);
                        // On the last level the offset must be zero unless the static boolean read
                        // with a null owner is true. Otherwise construction fails with an
                        // AssertionError whose message comes from decodeString.
                        if (s.c(1041941724055448626L, seed).getBoolean(null) || nodeOffset == 0L) {
                            break configured;
                        }
                        // The first two arguments are integer expressions folded from constants,
                        // and the low 32 bits of the seed are the third; decodeString combines
                        // them into a slot index and a key.
                        throw new AssertionError(decodeString(-278130540 - -7206, 278130540 - 3051, (int) seed));
                    }
                    Object nodeCountOwner = s.c(1038521811566007573L, seed).get(this);
                    Object[] nodeCountArgs = s.a(nodeCountSeedHigh, nodeCountSeedLow);
                    Method nodeCountGetter = s.d(1041988659982936615L, seed);
                    int nodeCount;
                    try {
                        nodeCount = (Integer) nodeCountGetter.invoke(nodeCountOwner, nodeCountArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Below the last level, the node is marked last when its offset is the final
                    // index among nodeCount nodes. With nodeCount 5, offset 4 sets the flag and
                    // offsets 0 to 3 leave it unchanged; nodeCount minus one is widened to long
                    // for the comparison.
                    if (nodeOffset == nodeCount - 1) {
                        Object lastNodeOwner = s.c(1038585376917785465L, seed).get(this);
                        s.c(1039081222029277771L, seed).setBoolean(lastNodeOwner, true);
                    }
                }
            }
            // The initialiser is called on this with one long seed, the parameter shape of
            // initState, and only after all node flags are settled.
            Object[] initArgs = s.a(initSeed);
            Method initMethod = s.d(1042036479116948353L, seed);
            try {
                initMethod.invoke(this, initArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Checked and unchecked throwables leave the constructor alike; sneakyThrow never
            // returns, and the throw keyword only tells the compiler that this path ends.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Copies the starting chain from the configuration object into the chain array of the state.
     * The parameter ignore is the seed for every lookup here, and XORed with a constant it becomes
     * the argument to the chain getter.
     */
    private void initState(final long ignore) {
        try {
            long chainSeed = ignore ^ 0x7fe086af2353L;
            Object parameters = s.c(-9114256928731784449L, ignore).get(this);
            Object[] chainArgs = s.a(chainSeed);
            Method chainGetter = s.d(-9115218042573177153L, ignore);
            long[] initialChain;
            try {
                // The getter returns a long array whose first eight words are passed on, so it
                // must hold at least eight entries.
                initialChain = (long[]) chainGetter.invoke(parameters, chainArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object stateOwner = s.c(-9114161477791120237L, ignore).get(this);
            // The arguments follow the order source, source start, destination, destination start,
            // count. The destination is the existing long array fetched from the state object, so
            // anything written lands in the array that later compressions read through the same
            // field.
            Object[] copyArgs = s.a(initialChain, 0,
                    (long[]) s.c(-9115182287372290118L, ignore).get(stateOwner), 0, 8);
            Method copy = s.d(-9135892432293097821L, ignore);
            try {
                // A null receiver works only because the fetched method is static; Method.invoke
                // ignores the receiver argument for static methods.
                copy.invoke(null, copyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Feeds length bytes of input starting at offset into the state. Each full 128-byte block is
     * compressed, but the most recent block is kept in the buffer for finish. BLOCK_SIZE_QWORDS
     * and rotations carry the high and low halves of a seed, which is rebuilt into a long for the
     * lookups, and their signs steer several branches below.
     */
    private void update(int BLOCK_SIZE_QWORDS, int rotations, byte[] input, int offset, int length) {
        try {
            // The low int is shifted up and back down with >>> so that sign extension of a
            // negative low half cannot overwrite the high half; halves 5 and -1 give
            // 0x00000005FFFFFFFF.
            long seed = (long) BLOCK_SIZE_QWORDS << 32 | (long) rotations << 32 >>> 32;
            long compressSeed = seed ^ 0x41e59ed23982L;
            try {
                // Null input is rejected before any state is read or changed, so a failed call
                // leaves the counter, buffer and fill count untouched.
                if (input == null) {
                    throw new IllegalArgumentException(decodeString(-49675530 - 9897, 49675530 + 16925, (int) seed));
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            // The counter and buffer arrays are fetched once and changed in place, while the fill
            // count is an int field that is read again before each decision because the loop keeps
            // changing it.
            Object counterOwner = s.c(-99147495229326449L, seed).get(this);
            long[] counter = (long[]) s.c(-100053560722557736L, seed).get(counterOwner);
            Object bufferOwner = s.c(-99147495229326449L, seed).get(this);
            byte[] bufferBytes = (byte[]) s.c(-99937908595756966L, seed).get(bufferOwner);
            while (true) {
                int available;
                copyChunk:
                {
                    takeRemaining:
                    {
                        flushBuffer:
                        {
                            reloadPosition:
                            {
                                //no more data to pull from input
                                if (length <= 0) {
                                    return;
                                }
                                Object positionOwner = s.c(-99147495229326449L, seed).get(this);
                                // available first holds the current fill count: 0 means the buffer
                                // is empty and 128 means a full block is waiting to be compressed.
                                available = s.c(-99919197976764838L, seed).getInt(positionOwner);
                                if (BLOCK_SIZE_QWORDS < 0) {
                                    break flushBuffer;
                                }
                                // A partly filled buffer must be topped up before anything is
                                // compressed, so input is compressed directly only while the
                                // buffer is empty.
                                if (available != 0) {
                                    break reloadPosition;
                                }
                                // Empty buffer: compress whole blocks straight from the input
                                while (true) {
                                    // The test is length <= 128 rather than < 128, so a final
                                    // exactly full block stays in the buffer for finish to
                                    // compress with the final flag. With an empty buffer, 300
                                    // bytes of input lead to two compressed blocks and 44 buffered
                                    // bytes, by either branch of the loop.
                                    if (length <= 128 || BLOCK_SIZE_QWORDS < 0) {
                                        break takeRemaining;
                                    }
                                    // The byte counter grows by 128 before the block is
                                    // compressed, since the compression reads the counter; the
                                    // high word gets a carry chosen from the sign of the new low
                                    // word.
                                    counter[0] += 128L;
                                    long high = counter[1];
                                    long carry;
                                    if (counter[0] >= 0L) {
                                        carry = 0L;
                                    } else {
                                        Object carryOwner = s.c(-99147495229326449L, seed).get(this);
                                        carry = s.c(-99919197976764838L, seed).getInt(carryOwner) > -counter[0] ? 1L : 0L;
                                    }
                                    counter[1] = high + carry;
                                    // The block is read in place from input at offset with the
                                    // derived compression seed, so this path copies no bytes into
                                    // the state buffer.
                                    Object[] blockArgs = s.a(input, offset, compressSeed);
                                    Method compress = s.d(-99837005948074042L, seed);
                                    try {
                                        compress.invoke(this, blockArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    length -= 128;
                                    offset += 128;
                                    // With a positive low seed half, only one block is compressed
                                    // directly before the loop rereads the fill count and switches
                                    // to the buffered path; otherwise the loop keeps compressing
                                    // straight from input.
                                    if (rotations > 0) {
                                        break reloadPosition;
                                    }
                                }
                            }
                            Object reloadOwner = s.c(-99147495229326449L, seed).get(this);
                            available = s.c(-99919197976764838L, seed).getInt(reloadOwner);
                        }
                        // A high half of zero or less skips the full-buffer check and goes
                        // straight to copying.
                        if (BLOCK_SIZE_QWORDS <= 0) {
                            break copyChunk;
                        }
                        // Reaching here needs length > 0, so a full buffer is compressed only when
                        // more input follows; a full final block is left in place for finish. Any
                        // fill count below 128 goes on to be topped up.
                        if (available != 128) {
                            break takeRemaining;
                        }
                        // Buffer is full: compress it and start over
                        counter[0] += 128L;
                        long high = counter[1];
                        // The two words form a 128-bit count with the low word first. A low word
                        // of exactly zero after adding 128 means it wrapped, so the high word
                        // gains one: -128 (0xFFFFFFFFFFFFFF80) plus 128 is 0.
                        long carry = counter[0] == 0L ? 1L : 0L;
                        counter[1] = high + carry;
                        Object[] bufferArgs = s.a(bufferBytes, 0, compressSeed);
                        Method compress = s.d(-99837005948074042L, seed);
                        try {
                            compress.invoke(this, bufferArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object resetOwner = s.c(-99147495229326449L, seed).get(this);
                        // Setting the fill count to zero marks the buffer empty; its old bytes
                        // stay in the array until later copies or the padding in finish overwrite
                        // them.
                        s.c(-99919197976764838L, seed).setInt(resetOwner, 0);
                        if (BLOCK_SIZE_QWORDS < 0) {
                            break takeRemaining;
                        }
                        continue;
                    }
                    // Only an empty buffer with at most 128 bytes left, or a partly filled buffer,
                    // reaches here, and the rest of the input becomes the candidate chunk.
                    available = length;
                }
                if (BLOCK_SIZE_QWORDS > 0) {
                    if (available == 0) {
                        return;
                    }
                    Object freeOwner = s.c(-99147495229326449L, seed).get(this);
                    // The limit becomes the free space in the buffer: with 44 bytes buffered, 84
                    // more fit.
                    available = 128 - s.c(-99919197976764838L, seed).getInt(freeOwner);
                }
                //Push input to the message buffer...
                int chunk = length;
                if (BLOCK_SIZE_QWORDS >= 0) {
                    // The chunk is the smaller of the remaining input and the free space. With 200
                    // bytes left and 84 free, 84 are copied, and the loop returns for the rest
                    // after the full buffer is compressed.
                    chunk = chunk > available ? available : length;
                }
                Object copyOwner = s.c(-99147495229326449L, seed).get(this);
                // The copy starts at the current fill count, so bytes already in the buffer are
                // kept and the new ones follow them.
                Object[] copyArgs = s.a(input, offset, bufferBytes,
                        s.c(-99919197976764838L, seed).getInt(copyOwner), chunk);
                Method copy = s.d(-132023099599621697L, seed);
                try {
                    copy.invoke(null, copyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                HashState hashState = (HashState) s.c(-99147495229326449L, seed).get(this);
                // Fill count, length and offset all advance by the same chunk so the state and the
                // position in the input stay in step. The fill count is written back through its
                // field because it is an int, not a shared array.
                int position = s.c(-99919197976764838L, seed).getInt(hashState) + chunk;
                s.c(-99919197976764838L, seed).setInt(hashState, position);
                length -= chunk;
                offset += chunk;
                // A negative high half ends the call after one chunk even if input remains.
                if (BLOCK_SIZE_QWORDS < 0) {
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Finishes the hash over the trailing bytes in buffer and returns a new array with the output.
     * The finishing call must come first because it compresses the last block and updates the
     * chain that the write step reads. lastOffset is the seed for every lookup, and XORed with
     * constants it gives the finishing and writing seeds.
     */
    private byte[] digest(byte[] buffer, long lastOffset) {
        try {
            long finishSeed = lastOffset ^ 0x59adf2f6b46bL;
            long writeSeed = lastOffset ^ 0x630ede5e8db0L;
            // The finishing method receives the bytes and a derived long seed, the parameter shape
            // of finish.
            Object[] finishArgs = s.a(buffer, finishSeed);
            Method finishMethod = s.d(-8669422051771681335L, lastOffset);
            try {
                finishMethod.invoke(this, finishArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object lengthOwner = s.c(-8669536412500098369L, lastOffset).get(this);
            // The output length is an int field of the state, read twice: once to size the array
            // and once as the count given to the writer. A length of 20 gives a 20-element array
            // filled from index 0.
            byte[] out = new byte[s.c(-8669155582296998923L, lastOffset).getInt(lengthOwner)];
            Object writeOwner = s.c(-8669536412500098369L, lastOffset).get(this);
            // The arguments are output array, start offset, seed and length, the parameter order
            // of writeState.
            Object[] writeArgs = s.a(out, 0, writeSeed,
                    s.c(-8669155582296998923L, lastOffset).getInt(writeOwner));
            Method writeMethod = s.d(-8669242539117566081L, lastOffset);
            try {
                writeMethod.invoke(this, writeArgs);
                return out;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Finishes the hash like digest, but tests the output bytes with matcher and returns the
     * verdict, so no output array is allocated. ignored is the seed for every lookup here. Because
     * matcher is a raw Predicate, each byte reaches its test method boxed as a Byte.
     */
    private boolean testDigest(byte[] bytes, long ignored, Predicate matcher) {
        try {
            long finishSeed = ignored ^ 0x3dbc8690e509L;
            long matchSeed = ignored ^ 0x2102b8bf670dL;
            // The finishing step runs first so the chain holds the final hash before the check
            // reads it.
            Object[] finishArgs = s.a(bytes, finishSeed);
            Method finishMethod = s.d(-2967200890234886997L, ignored);
            try {
                finishMethod.invoke(this, finishArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object lengthOwner = s.c(-2968441144960592931L, ignored).get(this);
            // The check receives the predicate, a derived seed and the output length from the
            // state, matching the parameter order of matchesAll.
            Object[] matchArgs = s.a(matcher, matchSeed,
                    s.c(-2967136595604280681L, ignored).getInt(lengthOwner));
            Method matchMethod = s.d(-2966977358749206260L, ignored);
            try {
                // The Boolean result is unboxed on return; a null result would throw
                // NullPointerException at this point.
                return (Boolean) matchMethod.invoke(this, matchArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Absorbs the trailing data, pads the buffered block to 128 bytes, adds the buffered byte
     * count to the counter and sets the flag words. It then compresses that block once. offset
     * serves as the seed for the lookups, and its sign also decides which flag writes take place.
     */
    private void finish(byte[] data, long offset) {
        try {
            long updateSeed = offset ^ 0x6ddc914cd5bL;
            int updateSeedHigh = (int) (updateSeed >>> 32);
            int updateSeedLow = (int) (updateSeed << 32 >>> 32);
            long compressSeed = offset ^ 0x473857c6f4d9L;
            long[] flags;
            int flagIndex;
            long flagValue;
            flagsReady:
            {
                Field flagField;
                Object flagOwner;
                lastNodeFlag:
                {
                    counterUpdated:
                    {
                        // The data goes through the update method with the seed split into its two
                        // int halves; an empty array still passes through update, which returns at
                        // once for zero length.
                        Object[] updateArgs = s.a(updateSeedHigh, updateSeedLow, data, 0, data.length);
                        Method updateMethod = s.d(3730910342707418043L, offset);
                        try {
                            updateMethod.invoke(this, updateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Pad the rest of the buffered block
                        byte[] padding = (byte[]) s.c(3736040555126786090L, offset).get(null);
                        Object bufferOwner = s.c(3730325456569284308L, offset).get(this);
                        byte[] bufferBytes = (byte[]) s.c(3731221148581051649L, offset).get(bufferOwner);
                        Object positionOwner = s.c(3730325456569284308L, offset).get(this);
                        int position = s.c(3730672472812327681L, offset).getInt(positionOwner);
                        Object remainingOwner = s.c(3730325456569284308L, offset).get(this);
                        // The copy count is 128 minus the fill count, so padding runs from the
                        // fill position to the end of the block. With 44 bytes buffered, bytes 44
                        // to 127 are overwritten from the start of the static padding array, which
                        // must hold at least that many bytes.
                        Object[] padArgs = s.a(padding, 0, bufferBytes, position,
                                128 - s.c(3730672472812327681L, offset).getInt(remainingOwner));
                        Method copy = s.d(3707011619778411748L, offset);
                        try {
                            copy.invoke(null, padArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object stateOwner = s.c(3730325456569284308L, offset).get(this);
                        flagField = s.c(3730672472812327681L, offset);
                        flagOwner = stateOwner;
                        if (offset < 0L) {
                            break lastNodeFlag;
                        }
                        // With nothing buffered the counter is left alone. Otherwise the low word
                        // grows by the fill count rather than by 128, so the counter ends at the
                        // total number of message bytes.
                        if (flagField.getInt(flagOwner) <= 0) {
                            break counterUpdated;
                        }
                        Object lowOwner = s.c(3730325456569284308L, offset).get(this);
                        long[] pending = (long[]) s.c(3731108101349882243L, offset).get(lowOwner);
                        long low = pending[0];
                        Object addOwner = s.c(3730325456569284308L, offset).get(this);
                        // The low word is increased in place in the shared counter array, with the
                        // fill count read again from the state instead of taken from a local.
                        pending[0] = low + s.c(3730672472812327681L, offset).getInt(addOwner);
                        Object highOwner = s.c(3730325456569284308L, offset).get(this);
                        long[] counter = (long[]) s.c(3731108101349882243L, offset).get(highOwner);
                        long high = counter[1];
                        Object carryOwner = s.c(3730325456569284308L, offset).get(this);
                        // Same wrap rule as in update: a low word of exactly zero after the add
                        // counts as a carry into the high word.
                        long carry = ((long[]) s.c(3731108101349882243L, offset).get(carryOwner))[0] == 0L
                                ? 1L : 0L;
                        counter[1] = high + carry;
                    }
                    Object flagsOwner = s.c(3730325456569284308L, offset).get(this);
                    flags = (long[]) s.c(3736115796039685843L, offset).get(flagsOwner);
                    flagIndex = 0;
                    // The first flag word becomes all ones (-1L), marking the block now being
                    // compressed as the final one.
                    flagValue = -1L;
                    if (offset < 0L) {
                        break flagsReady;
                    }
                    flags[flagIndex] = flagValue;
                    Object nextOwner = s.c(3730325456569284308L, offset).get(this);
                    flagField = s.c(3736115796039685843L, offset);
                    flagOwner = nextOwner;
                }
                flags = (long[]) flagField.get(flagOwner);
                flagIndex = 1;
                Object lastNodeOwner = s.c(3730325456569284308L, offset).get(this);
                // The second flag word is all ones only when the boolean read from the state is
                // true, the kind of boolean the constructor sets for the last node; otherwise it
                // is zero.
                flagValue = s.c(3730812300930861030L, offset).getBoolean(lastNodeOwner) ? -1L : 0L;
            }
            flags[flagIndex] = flagValue;
            Object blockOwner = s.c(3730325456569284308L, offset).get(this);
            // The buffered block is compressed from index 0 with its own derived seed; the counter
            // and flags above must already be set because they are read during compression.
            Object[] blockArgs = s.a((byte[]) s.c(3731221148581051649L, offset).get(blockOwner), 0, compressSeed);
            Method compress = s.d(3730748611052571293L, offset);
            try {
                compress.invoke(this, blockArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes stateLength output bytes into state starting at newOffset, taken from the chain words
     * lowest byte first. outSize is the seed for the chain lookup, and its sign steers both loops;
     * with a positive value every requested byte is written.
     */
    private void writeState(byte[] state, int newOffset, long outSize, int stateLength) {
        try {
            // fullWords counts complete 8-byte words. With stateLength 20 it is 2, so 16 bytes
            // come from whole words and 4 from the third.
            int fullWords = stateLength >>> 3;
            long word = 0L;
            int position = newOffset;
            Object chainOwner = s.c(729580520706445071L, outSize).get(this);
            long[] chain = (long[]) s.c(728560542201642022L, outSize).get(chainOwner);
            int wordIndex = 0;
            // Whole words are written little-endian
            while (wordIndex < fullWords) {
                // Each word is written lowest byte first: 0x0807060504030201 becomes the bytes 01,
                // 02, up to 08. The byte casts keep only the low eight bits, and >>>= shifts zeros
                // in from the top.
                long value = chain[wordIndex];
                state[position] = (byte) value;
                value >>>= 8;
                state[position + 1] = (byte) value;
                value >>>= 8;
                state[position + 2] = (byte) value;
                value >>>= 8;
                state[position + 3] = (byte) value;
                value >>>= 8;
                state[position + 4] = (byte) value;
                value >>>= 8;
                state[position + 5] = (byte) value;
                value >>>= 8;
                state[position + 6] = (byte) value;
                word = value >>> 8;
                state[position + 7] = (byte) word;
                // state must have room for newOffset plus stateLength bytes; otherwise an index
                // exception stops the method after some bytes have already been written.
                position += 8;
                wordIndex++;
                if (outSize < 0L) {
                    break;
                }
            }
            int start;
            int shift;
            tail:
            {
                start = stateLength;
                shift = 64;
                if (outSize < 0L) {
                    break tail;
                }
                // Exactly 64 bytes means all eight whole words were written, so the method returns
                // before reading a ninth chain word.
                if (start == shift) {
                    return;
                }
                // For lengths that are not a multiple of eight, the next chain word supplies the
                // remaining bytes, lowest first; with stateLength 20, bytes 16 to 19 are the low
                // four bytes of chain[2]. For multiples of eight below 64, the loop below runs
                // zero times.
                word = chain[fullWords];
                start = fullWords;
                shift = 3;
            }
            // start shifted left by three is fullWords times eight, the first byte after the whole
            // words, and the tail writes are relative to newOffset.
            int index = start << shift;
            while (index < stateLength) {
                state[newOffset + index] = (byte) word;
                word >>>= 8;
                index++;
                if (outSize <= 0L) {
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Tests the output bytes against the predicate; the path taken also depends on the seed and the registry entries.
    private boolean matchesAll(Predicate predicate, long ignored, final int PREDICATE_MATCHLEN_BITS) {
        try {
            // fullWords is the number of whole 8-byte chain words covered by the match length. The
            // length counts bytes, so 20 means two whole words plus four bytes of the third.
            final int fullWords = (PREDICATE_MATCHLEN_BITS >>> 3);
            // The registry result is only ever compared with null. When it is null and the seed is
            // positive, the first PREDICATE_MATCHLEN_BITS output bytes are tested in order. The
            // method returns false at the first byte the predicate rejects, and true if every
            // tested byte passes.
            H[] entries = EntryRegistry.entries();
            Object chainOwner = s.c(-5638265377088129840L, ignored).get(this);
            final long[] chain = (long[]) s.c(-5637526042482784263L, ignored).get(chainOwner);
            H[] guard = entries;
            int wordIndex = 0;
            nextWord:
            while (true) {
                int outcome = wordIndex;
                restartWord:
                while (true) {
                    int wordsDone;
                    if (outcome < fullWords) {
                        wordsDone = 0;
                    } else {
                        wordsDone = 1;
                    }
                    checkState:
                    while (true) {
                        H[] check;
                        wordsChecked:
                        {
                            skipWords:
                            {
                                if (wordsDone == 0) {
                                    // Each whole word is tested starting from its lowest byte, the
                                    // same order writeState writes bytes in, so output byte k is
                                    // the k-th byte tested.
                                    long word = chain[wordIndex];
                                    outcome = 0;
                                    check = guard;
                                    while (ignored > 0L) {
                                        if (check != null) {
                                            break skipWords;
                                        }
                                        int byteIndex = outcome;
                                        while (true) {
                                            H[] step = null;
                                            int advance;
                                            if (byteIndex < 8) {
                                                // The byte is boxed to a Byte for the raw predicate,
                                                // and outcome records the answer as 1 or 0 so that
                                                // later branches can return its low bit.
                                                outcome = predicate.test((byte) word) ? 1 : 0;
                                                if (guard != null) {
                                                    continue restartWord;
                                                }
                                                check = guard;
                                                if (ignored < 0L) {
                                                    break;
                                                }
                                                if (check != null) {
                                                    return (outcome & 1) != 0;
                                                }
                                                // Any rejection ends the method with false, so bytes
                                                // after the first failing one are never tested.
                                                if (outcome == 0) {
                                                    return false;
                                                }
                                                byteIndex++;
                                                word >>>= 8;
                                                step = guard;
                                                advance = 0;
                                            } else {
                                                advance = 1;
                                            }
                                            while (true) {
                                                if (advance != 0) {
                                                    // After all eight bytes of a word, the word index
                                                    // moves on and the outer loop restarts, checking
                                                    // again whether whole words remain.
                                                    wordIndex++;
                                                    step = guard;
                                                    if (ignored >= 0L) {
                                                        if (step != null) {
                                                            wordsDone = 1;
                                                            continue checkState;
                                                        }
                                                        continue nextWord;
                                                    }
                                                    advance = 0;
                                                    continue;
                                                }
                                                if (step == null) {
                                                    break;
                                                }
                                                advance = 1;
                                            }
                                        }
                                    }
                                    break wordsChecked;
                                }
                                if (ignored < 0L) {
                                    wordsDone = 0;
                                    continue;
                                }
                                // Once the whole words have passed, outcome takes the match length
                                // so the tail check can tell whether a partial word is left.
                                outcome = PREDICATE_MATCHLEN_BITS;
                            }
                            check = guard;
                        }
                        tailCheck:
                        {
                            if (check != null) {
                                return (outcome & 1) != 0;
                            }
                            // A match length of exactly 64 covers all eight words with nothing
                            // left over, so the result is true without reading another chain word.
                            if (outcome != 64) {
                                break tailCheck;
                            }
                            return true;
                        }
                        // Bytes left over after the whole words
                        long slack = chain[fullWords];
                        // The tail starts at byte fullWords times eight and tests low bytes of the
                        // next word until the match length is reached; with length 20 it tests
                        // bytes 16 to 19 from chain[2].
                        int byteIndex = fullWords << 3;
                        while (true) {
                            int advance;
                            if (byteIndex < PREDICATE_MATCHLEN_BITS) {
                                advance = 0;
                            } else {
                                advance = 1;
                            }
                            while (true) {
                                if (advance == 0) {
                                    boolean test = predicate.test((byte) slack);
                                    H[] step = guard;
                                    if (ignored >= 0L) {
                                        if (step != null) {
                                            return test;
                                        }
                                        step = guard;
                                    }
                                    if (step != null) {
                                        return test;
                                    }
                                    if (!test) {
                                        return false;
                                    }
                                    slack >>>= 8;
                                    byteIndex++;
                                    if (guard != null) {
                                        advance = 1;
                                        continue;
                                    }
                                    break;
                                }
                                // With a positive seed, reaching the match length returns true,
                                // since each tested byte has passed by then.
                                if (ignored > 0L) {
                                    return true;
                                }
                                advance = 0;
                            }
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Compresses one 128-byte block from desiredState at offset into the chain. It loads sixteen
     * message words, builds a sixteen-word working vector from the chain, fixed constants, the
     * counter and the flags, runs twelve rounds and folds the result back into the chain. ignored
     * is the seed for every lookup here. The compression calls in update and finish pass arguments
     * of this shape.
     */
    private void readState(byte[] desiredState, int offset, long ignored) {
        try {
            Object messageOwner = s.c(-4098979325788929523L, ignored).get(this);
            // The message-word array is fetched from the state and overwritten in place for every
            // block.
            long[] mBuffer = (long[]) s.c(-4106434110579847975L, ignored).get(messageOwner);

            // Sixteen reads at steps of eight bytes fill message words 0 to 15 through the fetched
            // static reader. Word i comes from offset plus 8 times i, so word 15 starts at offset
            // 120.
            Object[] readArgs = s.a(desiredState, offset);
            Method reader = s.d(-4106223869282899104L, ignored);
            try {
                mBuffer[0] = (Long) reader.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            readArgs = s.a(desiredState, offset + 8);
            reader = s.d(-4106223869282899104L, ignored);
            try {
                mBuffer[1] = (Long) reader.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            readArgs = s.a(desiredState, offset + 16);
            reader = s.d(-4106223869282899104L, ignored);
            try {
                mBuffer[2] = (Long) reader.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            readArgs = s.a(desiredState, offset + 24);
            reader = s.d(-4106223869282899104L, ignored);
            try {
                mBuffer[3] = (Long) reader.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            readArgs = s.a(desiredState, offset + 32);
            reader = s.d(-4106223869282899104L, ignored);
            try {
                mBuffer[4] = (Long) reader.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            readArgs = s.a(desiredState, offset + 40);
            reader = s.d(-4106223869282899104L, ignored);
            try {
                mBuffer[5] = (Long) reader.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            readArgs = s.a(desiredState, offset + 48);
            reader = s.d(-4106223869282899104L, ignored);
            try {
                mBuffer[6] = (Long) reader.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            readArgs = s.a(desiredState, offset + 56);
            reader = s.d(-4106223869282899104L, ignored);
            try {
                mBuffer[7] = (Long) reader.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            readArgs = s.a(desiredState, offset + 64);
            reader = s.d(-4106223869282899104L, ignored);
            try {
                mBuffer[8] = (Long) reader.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            readArgs = s.a(desiredState, offset + 72);
            reader = s.d(-4106223869282899104L, ignored);
            try {
                mBuffer[9] = (Long) reader.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            readArgs = s.a(desiredState, offset + 80);
            reader = s.d(-4106223869282899104L, ignored);
            try {
                mBuffer[10] = (Long) reader.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            readArgs = s.a(desiredState, offset + 88);
            reader = s.d(-4106223869282899104L, ignored);
            try {
                mBuffer[11] = (Long) reader.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            readArgs = s.a(desiredState, offset + 96);
            reader = s.d(-4106223869282899104L, ignored);
            try {
                mBuffer[12] = (Long) reader.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            readArgs = s.a(desiredState, offset + 104);
            reader = s.d(-4106223869282899104L, ignored);
            try {
                mBuffer[13] = (Long) reader.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            readArgs = s.a(desiredState, offset + 112);
            reader = s.d(-4106223869282899104L, ignored);
            try {
                mBuffer[14] = (Long) reader.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            readArgs = s.a(desiredState, offset + 120);
            reader = s.d(-4106223869282899104L, ignored);
            try {
                mBuffer[15] = (Long) reader.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The working vector and the chain are fetched from the state and changed in place,
            // and the counter and flag arrays are only read, so no array is allocated per block.
            Object matrixOwner = s.c(-4098979325788929523L, ignored).get(this);
            long[] iMatrixBuffer = (long[]) s.c(-4106291588461998294L, ignored).get(matrixOwner);
            Object chainOwner = s.c(-4098979325788929523L, ignored).get(this);
            long[] iRotationsBuffer = (long[]) s.c(-4098802977661931228L, ignored).get(chainOwner);
            Object counterOwner = s.c(-4098979325788929523L, ignored).get(this);
            long[] counter = (long[]) s.c(-4098618482775798438L, ignored).get(counterOwner);
            Object flagsOwner = s.c(-4098979325788929523L, ignored).get(this);
            long[] finalFlags = (long[]) s.c(-4107249059416432118L, ignored).get(flagsOwner);

            // The first half of the working vector starts as a copy of the eight chain words in
            // iRotationsBuffer.
            iMatrixBuffer[0] = iRotationsBuffer[0];
            iMatrixBuffer[1] = iRotationsBuffer[1];
            iMatrixBuffer[2] = iRotationsBuffer[2];
            iMatrixBuffer[3] = iRotationsBuffer[3];
            iMatrixBuffer[4] = iRotationsBuffer[4];
            iMatrixBuffer[5] = iRotationsBuffer[5];
            iMatrixBuffer[6] = iRotationsBuffer[6];
            iMatrixBuffer[7] = iRotationsBuffer[7];

            // Words 8 to 11 are fixed constants written in decimal and are the same for every
            // block, so changing any of them changes every hash.
            iMatrixBuffer[8] = 7640891576956012808L;
            iMatrixBuffer[9] = -4942790177534073029L;
            iMatrixBuffer[10] = 4354685564936845355L;
            iMatrixBuffer[11] = -6534734903238641935L;

            // Words 12 to 15 XOR fixed constants with the two counter words and the two flag
            // words. The same block bytes therefore compress differently at another position in
            // the message or as the final block.
            iMatrixBuffer[12] = counter[0] ^ 0x510e527fade682d1L;
            iMatrixBuffer[13] = counter[1] ^ 0x9b05688c2b3e6c1fL;
            iMatrixBuffer[14] = finalFlags[0] ^ 0x1f83d9abfb41bd6bL;
            iMatrixBuffer[15] = finalFlags[1] ^ 0x5be0cd19137e2179L;

            //This is the engine part which mixes the data in the compression function
            Object[] roundArgs = s.a(iMatrixBuffer, mBuffer);
            // Twelve round calls follow, each passing the working vector first and the message
            // words second. The eleventh and twelfth calls use the same keys as the first and
            // second, so the methods fetched for those keys run twice.
            Method round = s.d(-4106044043972228212L, ignored);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = s.a(iMatrixBuffer, mBuffer);
            round = s.d(-4106091818321986548L, ignored);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = s.a(iMatrixBuffer, mBuffer);
            round = s.d(-4105895505299259173L, ignored);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = s.a(iMatrixBuffer, mBuffer);
            round = s.d(-4105998255583566253L, ignored);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = s.a(iMatrixBuffer, mBuffer);
            round = s.d(-4105749666378186459L, ignored);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = s.a(iMatrixBuffer, mBuffer);
            round = s.d(-4105859178014029791L, ignored);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = s.a(iMatrixBuffer, mBuffer);
            round = s.d(-4105653751373760973L, ignored);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = s.a(iMatrixBuffer, mBuffer);
            round = s.d(-4105727603703559176L, ignored);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = s.a(iMatrixBuffer, mBuffer);
            round = s.d(-4105477541911664835L, ignored);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = s.a(iMatrixBuffer, mBuffer);
            round = s.d(-4105568200198382624L, ignored);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = s.a(iMatrixBuffer, mBuffer);
            round = s.d(-4106044043972228212L, ignored);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = s.a(iMatrixBuffer, mBuffer);
            round = s.d(-4106091818321986548L, ignored);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The feed-forward XORs both halves of the final working vector into each chain word,
            // so chain[i] becomes chain[i] ^ v[i] ^ v[i + 8]. This step carries the effect of one
            // block into the next.
            iRotationsBuffer[0] ^= iMatrixBuffer[0] ^ iMatrixBuffer[8];
            iRotationsBuffer[1] ^= iMatrixBuffer[1] ^ iMatrixBuffer[9];
            iRotationsBuffer[2] ^= iMatrixBuffer[2] ^ iMatrixBuffer[10];
            iRotationsBuffer[3] ^= iMatrixBuffer[3] ^ iMatrixBuffer[11];
            iRotationsBuffer[4] ^= iMatrixBuffer[4] ^ iMatrixBuffer[12];
            iRotationsBuffer[5] ^= iMatrixBuffer[5] ^ iMatrixBuffer[13];
            iRotationsBuffer[6] ^= iMatrixBuffer[6] ^ iMatrixBuffer[14];
            iRotationsBuffer[7] ^= iMatrixBuffer[7] ^ iMatrixBuffer[15];
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Each round method mixes the working vector with the message words; only the word order differs.
    private void round0(long[] messageBuffer, long[] iRotationsBuffer) {
        // The first parameter is the working vector being mixed and the second supplies the
        // message words, because readState passes the working vector first. Each group of six
        // lines is one mixing step on four vector words a, b, c, d. First a += b + m[x], d = (d ^
        // a) rotated right 32, c += d, b = (b ^ c) rotated right 24. The next group repeats this
        // with m[y] and rotations of 16 and 63. Long addition wraps modulo 2^64.
        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[0];
        messageBuffer[12] ^= messageBuffer[0];
        // Swapping the two 32-bit halves is a rotation by 32. The unsigned shift >>> is needed
        // because >> would copy the sign bit into the vacated bits and corrupt the word.
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        // Right rotation by 24: the left shift by 40 moves the low 24 bits to the top, since 24 +
        // 40 = 64.
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[1];
        messageBuffer[12] ^= messageBuffer[0];
        // Right rotation by 16, with the left shift by 48 placing the low 16 bits at the top.
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        // A left rotation by 1 equals a right rotation by 63 and closes the step; b now depends on
        // all four words of its column.
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);

        // The other column steps use words 1, 5, 9, 13, then 2, 6, 10, 14 and 3, 7, 11, 15; in
        // this round the message words are taken in plain order 0 to 15.
        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[2];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[3];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[4];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[5];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[6];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[7];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        // The second half mixes the diagonals (0, 5, 10, 15), (1, 6, 11, 12), (2, 7, 8, 13) and
        // (3, 4, 9, 14). All columns must finish first, because each diagonal reads words the
        // column steps just wrote.
        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[8];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[9];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[10];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[11];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[12];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[13];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[14];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[15];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);
    }

    private void round1(long[] messageBuffer, long[] iRotationsBuffer) {
        // Same column-then-diagonal steps and rotations as round0, with the message words taken in
        // the order 14, 10, 4, 8, 9, 15, 13, 6, 1, 12, 0, 2, 11, 7, 5, 3; each index appears once.
        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[14];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[10];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[4];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[8];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[9];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[15];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[13];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[6];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        // The diagonal steps in this round take message words 1 and 12, 0 and 2, 11 and 7, then 5
        // and 3.
        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[1];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[12];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[0];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[2];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[11];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[7];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[5];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[3];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);
    }

    private void round2(long[] messageBuffer, long[] iRotationsBuffer) {
        // Message words in this round are taken in the order 11, 8, 12, 0, 5, 2, 15, 13, 10, 14,
        // 3, 6, 7, 1, 9, 4, a permutation of 0 to 15, so each word is mixed exactly once.
        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[11];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[8];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[12];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[0];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[5];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[2];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[15];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[13];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        // The diagonal steps in this round take message words 10 and 14, 3 and 6, 7 and 1, then 9
        // and 4.
        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[10];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[14];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[3];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[6];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[7];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[1];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[9];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[4];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);
    }

    private void round3(long[] messageBuffer, long[] iRotationsBuffer) {
        // Message words in this round are taken in the order 7, 9, 3, 1, 13, 12, 11, 14, 2, 6, 5,
        // 10, 4, 0, 15, 8; swapping two indices would change every hash produced.
        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[7];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[9];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[3];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[1];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[13];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[12];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[11];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[14];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        // The diagonal steps in this round take message words 2 and 6, 5 and 10, 4 and 0, then 15
        // and 8.
        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[2];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[6];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[5];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[10];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[4];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[0];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[15];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[8];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);
    }

    private void round4(long[] messageBuffer, long[] iRotationsBuffer) {
        // Message words in this round are taken in the order 9, 0, 5, 7, 2, 4, 10, 15, 14, 1, 11,
        // 12, 6, 8, 3, 13, each index once.
        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[9];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[0];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[5];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[7];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[2];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[4];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[10];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[15];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        // The diagonal steps in this round take message words 14 and 1, 11 and 12, 6 and 8, then 3
        // and 13.
        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[14];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[1];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[11];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[12];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[6];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[8];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[3];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[13];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);
    }

    private void round5(long[] messageBuffer, long[] iRotationsBuffer) {
        // Message words in this round are taken in the order 2, 12, 6, 10, 0, 11, 8, 3, 4, 13, 7,
        // 5, 15, 14, 1, 9, each index once.
        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[2];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[12];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[6];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[10];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[0];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[11];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[8];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[3];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        // The diagonal steps in this round take message words 4 and 13, 7 and 5, 15 and 14, then 1
        // and 9.
        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[4];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[13];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[7];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[5];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[15];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[14];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[1];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[9];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);
    }

    private void round6(long[] messageBuffer, long[] iRotationsBuffer) {
        // Message words in this round are taken in the order 12, 5, 1, 15, 14, 13, 4, 10, 0, 7, 6,
        // 3, 9, 2, 8, 11, each index once.
        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[12];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[5];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[1];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[15];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[14];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[13];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[4];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[10];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        // The diagonal steps in this round take message words 0 and 7, 6 and 3, 9 and 2, then 8
        // and 11.
        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[0];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[7];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[6];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[3];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[9];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[2];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[8];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[11];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);
    }

    private void round7(long[] messageBuffer, long[] iRotationsBuffer) {
        // Message words in this round are taken in the order 13, 11, 7, 14, 12, 1, 3, 9, 5, 0, 15,
        // 4, 8, 6, 2, 10, each index once.
        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[13];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[11];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[7];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[14];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[12];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[1];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[3];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[9];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        // The diagonal steps in this round take message words 5 and 0, 15 and 4, 8 and 6, then 2
        // and 10.
        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[5];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[0];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[15];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[4];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[8];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[6];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[2];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[10];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);
    }

    private void round8(long[] messageBuffer, long[] iRotationsBuffer) {
        // Message words in this round are taken in the order 6, 15, 14, 9, 11, 3, 0, 8, 12, 2, 13,
        // 7, 1, 4, 10, 5, each index once.
        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[6];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[15];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[14];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[9];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[11];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[3];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[0];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[8];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        // The diagonal steps in this round take message words 12 and 2, 13 and 7, 1 and 4, then 10
        // and 5.
        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[12];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[2];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[13];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[7];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[1];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[4];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[10];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[5];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);
    }

    private void round9(long[] messageBuffer, long[] iRotationsBuffer) {
        // Message words in this round are taken in the order 10, 2, 8, 4, 7, 6, 1, 5, 15, 11, 9,
        // 14, 3, 12, 13, 0, each index once.
        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[10];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[0] += messageBuffer[4] + iRotationsBuffer[2];
        messageBuffer[12] ^= messageBuffer[0];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[8] += messageBuffer[12];
        messageBuffer[4] ^= messageBuffer[8];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[8];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[1] += messageBuffer[5] + iRotationsBuffer[4];
        messageBuffer[13] ^= messageBuffer[1];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[9] += messageBuffer[13];
        messageBuffer[5] ^= messageBuffer[9];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[7];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[2] += messageBuffer[6] + iRotationsBuffer[6];
        messageBuffer[14] ^= messageBuffer[2];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[10] += messageBuffer[14];
        messageBuffer[6] ^= messageBuffer[10];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[1];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[3] += messageBuffer[7] + iRotationsBuffer[5];
        messageBuffer[15] ^= messageBuffer[3];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[11] += messageBuffer[15];
        messageBuffer[7] ^= messageBuffer[11];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        // The diagonal steps in this round take message words 15 and 11, 9 and 14, 3 and 12, then
        // 13 and 0.
        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[15];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] << 32) | (messageBuffer[15] >>> 32);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] >>> 24) | (messageBuffer[5] << 40);

        messageBuffer[0] += messageBuffer[5] + iRotationsBuffer[11];
        messageBuffer[15] ^= messageBuffer[0];
        messageBuffer[15] = (messageBuffer[15] >>> 16) | (messageBuffer[15] << 48);
        messageBuffer[10] += messageBuffer[15];
        messageBuffer[5] ^= messageBuffer[10];
        messageBuffer[5] = (messageBuffer[5] << 1) | (messageBuffer[5] >>> 63);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[9];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] << 32) | (messageBuffer[12] >>> 32);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] >>> 24) | (messageBuffer[6] << 40);

        messageBuffer[1] += messageBuffer[6] + iRotationsBuffer[14];
        messageBuffer[12] ^= messageBuffer[1];
        messageBuffer[12] = (messageBuffer[12] >>> 16) | (messageBuffer[12] << 48);
        messageBuffer[11] += messageBuffer[12];
        messageBuffer[6] ^= messageBuffer[11];
        messageBuffer[6] = (messageBuffer[6] << 1) | (messageBuffer[6] >>> 63);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[3];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] << 32) | (messageBuffer[13] >>> 32);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] >>> 24) | (messageBuffer[7] << 40);

        messageBuffer[2] += messageBuffer[7] + iRotationsBuffer[12];
        messageBuffer[13] ^= messageBuffer[2];
        messageBuffer[13] = (messageBuffer[13] >>> 16) | (messageBuffer[13] << 48);
        messageBuffer[8] += messageBuffer[13];
        messageBuffer[7] ^= messageBuffer[8];
        messageBuffer[7] = (messageBuffer[7] << 1) | (messageBuffer[7] >>> 63);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[13];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] << 32) | (messageBuffer[14] >>> 32);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] >>> 24) | (messageBuffer[4] << 40);

        messageBuffer[3] += messageBuffer[4] + iRotationsBuffer[0];
        messageBuffer[14] ^= messageBuffer[3];
        messageBuffer[14] = (messageBuffer[14] >>> 16) | (messageBuffer[14] << 48);
        messageBuffer[9] += messageBuffer[14];
        messageBuffer[4] ^= messageBuffer[9];
        messageBuffer[4] = (messageBuffer[4] << 1) | (messageBuffer[4] >>> 63);
    }

    /**
     * Returns its argument unchanged, so the catch blocks that call it rethrow the very
     * IllegalArgumentException they caught, with its original stack trace.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    /**
     * Returns the text at one slot of strings after reversing its character transform, and caches
     * the result in internedStrings. The slot comes from indexKey and the key from valueKey, each
     * XORed with seed. Only the first call for a slot does the transform; later calls return the
     * cached string whatever keys they pass.
     */
    private static String decodeString(int indexKey, int valueKey, int seed) {
        // The slot is the low 16 bits of indexKey ^ seed ^ 0x261E and must be 0 or 1, the length
        // of both arrays; any other value throws ArrayIndexOutOfBoundsException.
        int index = (indexKey ^ seed ^ 0x261E) & 0xFFFF;
        if (internedStrings[index] == null) {
            char[] cs = strings[index].toCharArray();
            // The low byte of the first stored character picks a shift from a fixed 256-entry
            // table; the default arm covers 255, the only low-byte value without its own case.
            int shift = switch (cs[0] & 0xFF) {
                case 0 -> 198;
                case 1 -> 143;
                case 2 -> 47;
                case 3 -> 90;
                case 4 -> 144;
                case 5 -> 92;
                case 6 -> 45;
                case 7 -> 206;
                case 8 -> 188;
                case 9 -> 140;
                case 10 -> 126;
                case 11 -> 41;
                case 12 -> 19;
                case 13 -> 255;
                case 14 -> 234;
                case 15 -> 32;
                case 16 -> 58;
                case 17 -> 85;
                case 18 -> 11;
                case 19 -> 112;
                case 20 -> 117;
                case 21 -> 106;
                case 22 -> 190;
                case 23 -> 155;
                case 24 -> 119;
                case 25 -> 44;
                case 26 -> 6;
                case 27 -> 240;
                case 28 -> 212;
                case 29 -> 52;
                case 30 -> 161;
                case 31 -> 149;
                case 32 -> 104;
                case 33 -> 211;
                case 34 -> 187;
                case 35 -> 179;
                case 36 -> 170;
                case 37 -> 31;
                case 38 -> 55;
                case 39 -> 120;
                case 40 -> 216;
                case 41 -> 181;
                case 42 -> 182;
                case 43 -> 67;
                case 44 -> 99;
                case 45 -> 114;
                case 46 -> 108;
                case 47 -> 122;
                case 48 -> 243;
                case 49 -> 59;
                case 50 -> 77;
                case 51 -> 222;
                case 52 -> 202;
                case 53 -> 236;
                case 54 -> 142;
                case 55 -> 141;
                case 56 -> 97;
                case 57 -> 74;
                case 58 -> 89;
                case 59 -> 128;
                case 60 -> 235;
                case 61 -> 0;
                case 62 -> 100;
                case 63 -> 184;
                case 64 -> 158;
                case 65 -> 134;
                case 66 -> 78;
                case 67 -> 28;
                case 68 -> 203;
                case 69 -> 96;
                case 70 -> 132;
                case 71 -> 253;
                case 72 -> 15;
                case 73 -> 247;
                case 74 -> 199;
                case 75 -> 217;
                case 76 -> 36;
                case 77 -> 241;
                case 78 -> 127;
                case 79 -> 251;
                case 80 -> 22;
                case 81 -> 163;
                case 82 -> 157;
                case 83 -> 223;
                case 84 -> 124;
                case 85 -> 72;
                case 86 -> 115;
                case 87 -> 86;
                case 88 -> 20;
                case 89 -> 175;
                case 90 -> 178;
                case 91 -> 68;
                case 92 -> 204;
                case 93 -> 129;
                case 94 -> 237;
                case 95 -> 24;
                case 96 -> 224;
                case 97 -> 250;
                case 98 -> 200;
                case 99 -> 221;
                case 100 -> 62;
                case 101 -> 133;
                case 102 -> 249;
                case 103 -> 105;
                case 104 -> 185;
                case 105 -> 254;
                case 106 -> 125;
                case 107 -> 145;
                case 108 -> 2;
                case 109 -> 34;
                case 110 -> 103;
                case 111 -> 138;
                case 112 -> 168;
                case 113 -> 18;
                case 114 -> 194;
                case 115 -> 153;
                case 116 -> 81;
                case 117 -> 252;
                case 118 -> 57;
                case 119 -> 214;
                case 120 -> 56;
                case 121 -> 3;
                case 122 -> 192;
                case 123 -> 93;
                case 124 -> 110;
                case 125 -> 51;
                case 126 -> 218;
                case 127 -> 231;
                case 128 -> 248;
                case 129 -> 220;
                case 130 -> 46;
                case 131 -> 48;
                case 132 -> 226;
                case 133 -> 91;
                case 134 -> 8;
                case 135 -> 83;
                case 136 -> 209;
                case 137 -> 180;
                case 138 -> 177;
                case 139 -> 16;
                case 140 -> 39;
                case 141 -> 33;
                case 142 -> 65;
                case 143 -> 239;
                case 144 -> 13;
                case 145 -> 66;
                case 146 -> 4;
                case 147 -> 230;
                case 148 -> 173;
                case 149 -> 71;
                case 150 -> 246;
                case 151 -> 148;
                case 152 -> 174;
                case 153 -> 54;
                case 154 -> 165;
                case 155 -> 205;
                case 156 -> 98;
                case 157 -> 219;
                case 158 -> 135;
                case 159 -> 167;
                case 160 -> 17;
                case 161 -> 154;
                case 162 -> 215;
                case 163 -> 9;
                case 164 -> 29;
                case 165 -> 169;
                case 166 -> 227;
                case 167 -> 43;
                case 168 -> 21;
                case 169 -> 151;
                case 170 -> 25;
                case 171 -> 207;
                case 172 -> 176;
                case 173 -> 208;
                case 174 -> 101;
                case 175 -> 95;
                case 176 -> 195;
                case 177 -> 107;
                case 178 -> 37;
                case 179 -> 38;
                case 180 -> 201;
                case 181 -> 191;
                case 182 -> 50;
                case 183 -> 109;
                case 184 -> 116;
                case 185 -> 1;
                case 186 -> 242;
                case 187 -> 159;
                case 188 -> 5;
                case 189 -> 131;
                case 190 -> 84;
                case 191 -> 146;
                case 192 -> 233;
                case 193 -> 113;
                case 194 -> 164;
                case 195 -> 30;
                case 196 -> 14;
                case 197 -> 42;
                case 198 -> 87;
                case 199 -> 228;
                case 200 -> 35;
                case 201 -> 10;
                case 202 -> 12;
                case 203 -> 94;
                case 204 -> 123;
                case 205 -> 139;
                case 206 -> 137;
                case 207 -> 193;
                case 208 -> 82;
                case 209 -> 64;
                case 210 -> 118;
                case 211 -> 189;
                case 212 -> 244;
                case 213 -> 69;
                case 214 -> 27;
                case 215 -> 121;
                case 216 -> 61;
                case 217 -> 75;
                case 218 -> 210;
                case 219 -> 172;
                case 220 -> 160;
                case 221 -> 232;
                case 222 -> 70;
                case 223 -> 245;
                case 224 -> 49;
                case 225 -> 23;
                case 226 -> 186;
                case 227 -> 238;
                case 228 -> 152;
                case 229 -> 111;
                case 230 -> 136;
                case 231 -> 63;
                case 232 -> 40;
                case 233 -> 197;
                case 234 -> 26;
                case 235 -> 171;
                case 236 -> 53;
                case 237 -> 196;
                case 238 -> 229;
                case 239 -> 7;
                case 240 -> 80;
                case 241 -> 60;
                case 242 -> 150;
                case 243 -> 156;
                case 244 -> 183;
                case 245 -> 73;
                case 246 -> 162;
                case 247 -> 166;
                case 248 -> 213;
                case 249 -> 79;
                case 250 -> 102;
                case 251 -> 147;
                case 252 -> 76;
                case 253 -> 225;
                case 254 -> 130;
                default -> 88;
            };
            int key = valueKey ^ seed;
            // Two running keys come from the low byte and the second byte of valueKey ^ seed, each
            // reduced by the shift and wrapped into 0 to 255. For example, a low byte of 10 with
            // shift 47 gives 10 - 47 = -37, which becomes 219.
            int evenKey = (key & 0xFF) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((key & 0xFFFF) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < cs.length; i++) {
                char c = cs[i];
                // Even and odd positions use separate keys. After each character is restored, its
                // key is rotated right by three within eight bits and XORed with that character,
                // so each output depends on every earlier one of the same parity. A key of 1
                // rotates to 32.
                if (i % 2 == 0) {
                    cs[i] = (char) (c ^ evenKey);
                    evenKey = (((evenKey >>> 3) | (evenKey << 5)) ^ cs[i]) & 0xFF;
                } else {
                    cs[i] = (char) (c ^ oddKey);
                    oddKey = (((oddKey >>> 3) | (oddKey << 5)) ^ cs[i]) & 0xFF;
                }
            }
            // Interning lets the restored text share one instance with equal strings, and the
            // cached value is what every later call for this slot returns.
            internedStrings[index] = new String(cs).intern();
        }
        return internedStrings[index];
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it. The cast to the type
     * variable T is unchecked and erased, so no ClassCastException occurs, and call sites infer an
     * unchecked T. The RuntimeException return type lets callers write throw sneakyThrow(x), and
     * the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
