package com.intellij.ide.remote.proxy;

import com.intellij.account.data.Channel;
import com.intellij.ide.remote.ActionContext2;
import com.intellij.ide.remote.ConfigException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtilRt;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StoredEntry implements TicketStore {
  private static final Logger log;
  @NotNull
  private final ActionContext2 store;
  private final Date created;
  private final Date modified;
  private final String checksum;
  private final String name;
  private final String location;
  private static final String[] encodedStrings;
  private static final String[] decodedCache;

  static {
    long seed = 45806836797475L;
    String[] strings = new String[20];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0004';
    int pos = -1;
    outer:
    while (true) {
      int key = 98;
      pos++;
      String chunk = data.substring(pos, pos + chunkLength);
      int stage = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
          int mask;
          switch (index % 7) {
            case 0: mask = 51; break;
            case 1: mask = 50; break;
            case 2: mask = 49; break;
            case 3: mask = 102; break;
            case 4: mask = 82; break;
            case 5: mask = 3; break;
            default: mask = 18; break;
          }
          chars[index] = (char) (chars[index] ^ (key ^ mask));
          index++;
        } while (index < chars.length);
        String decoded = new String(chars).intern();
        switch (stage) {
          case 0:
            strings[count++] = decoded;
            if ((pos += chunkLength) < dataLength) {
              chunkLength = data.charAt(pos);
              break;
            }
            encodedStrings = strings;
            decodedCache = new String[20];
            log = Logger.getInstance(decodeLiteral(1010549700 + 21265, -1010549700 - 27260, (int) seed));
            break outer;
          default:
            strings[count++] = decoded;
            if ((pos += chunkLength) < dataLength) {
              chunkLength = data.charAt(pos);
              continue outer;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0017';
            pos = -1;
            break;
        }
        key = 16;
        pos++;
        chunk = data.substring(pos, pos + chunkLength);
        stage = 0;
      }
    }
  }

  public StoredEntry(@NotNull ActionContext2 store, long key, Date created, @Nullable Date modified, @Nullable @NonNls String checksum, @NonNls String name, @NonNls String location) {
    this.store = store;
    this.name = name;
    this.location = location;
    this.created = created;
    this.modified = modified;
    this.checksum = checksum;
  }

  @Override
  public boolean exists2(long key) {
    try {
      return new File((String) ReflectionHelper.field(1862182074891168553L, key).get(this)).exists();
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public boolean delete(long key) {
    try {
      return FileUtil.delete(new File((String) ReflectionHelper.field(8305934768319791546L, key).get(this)));
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public void writeTo(Channel channel, long key) throws RemoteException {
    try {
      long nodeKey = key ^ 0x6ac311c1b289L;
      long writeKey = key ^ 0x740cc2304fe3L;
      long serializeKey = key ^ 0x7a1b57a1219eL;
      long viewKey = key ^ 0x48972792ca3eL;
      boolean enabled = FeatureFlags.enabled();
      try {
        try (OutputStream stream = new BufferedOutputStream(new FileOutputStream((String) ReflectionHelper.field(-69628988066099722L, key).get(this)))) {
          // two marker bytes precede the content
          stream.write(255);
          stream.write(255);
          boolean matches = channel instanceof ArrayNode;
          if (enabled) {
            if (matches) {
              ArrayNode node = (ArrayNode) channel;
              Object[] textArgs = ReflectionHelper.args(nodeKey);
              Method textMethod = ReflectionHelper.method(-159768797557043662L, key);
              String text;
              try {
                text = (String) textMethod.invoke(node, textArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] writeArgs = ReflectionHelper.args(writeKey, stream, decodeLiteral(-1368239730 + -(char) -26932, -1368239730 + -(char) -28234, (int) key) + text);
              Method writeMethod = ReflectionHelper.method(-69574146334369392L, key);
              try {
                writeMethod.invoke(null, writeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (enabled) {
                return;
              }
            }
            matches = channel instanceof LicensedAsset;
          }
          if (key >= 0L && enabled) {
            if (matches) {
              Object[] prefixArgs = ReflectionHelper.args(writeKey, stream, decodeLiteral(-1368239730 + -(char) -26933, -1368239730 + -(char) -32651, (int) key));
              Method prefixMethod = ReflectionHelper.method(-69574146334369392L, key);
              try {
                prefixMethod.invoke(null, prefixArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] encoderArgs = ReflectionHelper.noArgs();
              Method encoderMethod = ReflectionHelper.method(-66977671682605858L, key);
              Object encoder;
              try {
                encoder = encoderMethod.invoke(null, encoderArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] serializeArgs = ReflectionHelper.args(serializeKey, (LicensedAsset) channel);
              Method serializeMethod = ReflectionHelper.method(-67805792614200884L, key);
              byte[] bytes;
              try {
                bytes = (byte[]) serializeMethod.invoke(null, serializeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] encodeArgs = ReflectionHelper.args(bytes);
              Method encodeMethod = ReflectionHelper.method(-69698693030145413L, key);
              Object encoded;
              try {
                encoded = encodeMethod.invoke(encoder, encodeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] writeArgs = ReflectionHelper.args(writeKey, stream, encoded);
              Method writeMethod = ReflectionHelper.method(-69574146334369392L, key);
              try {
                writeMethod.invoke(null, writeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (enabled) {
                return;
              }
            }
            matches = channel instanceof LicenseView;
          }
          if (matches) {
            Object[] prefixArgs = ReflectionHelper.args(writeKey, stream, decodeLiteral(-1368239730 + -(char) -26930, 1368239730 + (char) -26432, (int) key));
            Method prefixMethod = ReflectionHelper.method(-69574146334369392L, key);
            try {
              prefixMethod.invoke(null, prefixArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] viewArgs = ReflectionHelper.args(viewKey);
            Method viewMethod = ReflectionHelper.method(-136035206444536162L, key);
            Object content;
            try {
              content = viewMethod.invoke(channel, viewArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] writeArgs = ReflectionHelper.args(writeKey, stream, content);
            Method writeMethod = ReflectionHelper.method(-69574146334369392L, key);
            try {
              writeMethod.invoke(null, writeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        return;
      } catch (Throwable e) {
        Logger logger = (Logger) ReflectionHelper.field(-69140541408853438L, key).get(null);
        String message = e.getMessage();
        logger.info(decodeLiteral(-1368239730 + -(char) -26931, 1368239730 + (char) -15200, (int) key) + message);
        throw new ProxySession(this, e);
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static byte[] serialize(long key, LicensedAsset asset) throws IOException {
    try {
      long firstKey = key ^ 0x7ea9b795be0L;
      long secondKey = key ^ 0x4e8e06884226L;
      long thirdKey = key ^ 0xae4eab75d53L;
      boolean enabled = FeatureFlags.enabled();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (DataOutputStream out = new DataOutputStream(bytes)) {
        Object[] firstArgs = ReflectionHelper.args(firstKey);
        Method firstMethod = ReflectionHelper.method(-2564218492485299604L, key);
        String first;
        try {
          first = (String) firstMethod.invoke(asset, firstArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        out.writeUTF(first);
        Object[] secondArgs = ReflectionHelper.args(secondKey);
        Method secondMethod = ReflectionHelper.method(-2564009073538034458L, key);
        String second;
        try {
          second = (String) secondMethod.invoke(asset, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (enabled) {
          second = second != null ? second : "";
        }
        out.writeUTF(second);
        Object[] holderArgs = ReflectionHelper.args(thirdKey);
        Method holderMethod = ReflectionHelper.method(-2564045380913422955L, key);
        Object holder;
        try {
          holder = holderMethod.invoke(asset, holderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] thirdArgs = ReflectionHelper.noArgs();
        Method thirdMethod = ReflectionHelper.method(-2409102033164785708L, key);
        String third;
        try {
          third = (String) thirdMethod.invoke(holder, thirdArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (enabled) {
          third = third != null ? third : "";
        }
        out.writeUTF(third);
      }
      return bytes.toByteArray();
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  private Channel readNode(String text, long key) {
    try {
      long archiveKey = key ^ 0x7f1a20c39347L;
      long recordKey = key ^ 0x1b51be73a851L;
      int recordHigh = (int) (recordKey >>> 32);
      int recordLow = (int) (recordKey << 32 >>> 32);
      boolean enabled = FeatureFlags.enabled();
      boolean startsWith = text.startsWith(decodeLiteral(-1944554520 - -26198, -1944554520 - -14872, (int) key));
      if (enabled) {
        if (startsWith) {
          Object[] archiveArgs = ReflectionHelper.args(text.substring(decodeLiteral(-1944554520 - -26198, -1944554520 - -14872, (int) key).length()), ReflectionHelper.field(-6919812322373614875L, key).get(this), archiveKey, ReflectionHelper.field(-6920305219867314498L, key).get(this));
          Method archiveMethod = ReflectionHelper.method(-6920211851181230252L, key);
          try {
            return (LicensedAsset) archiveMethod.invoke(this, archiveArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        startsWith = text.startsWith(decodeLiteral(-1944554520 - -26199, -1944554520 - -18969, (int) key));
      }
      if (startsWith) {
        Object[] recordArgs = ReflectionHelper.args(recordHigh, recordLow, text.substring(decodeLiteral(-1944554520 - -26199, -1944554520 - -18969, (int) key).length()), ReflectionHelper.field(-6919812322373614875L, key).get(this), ReflectionHelper.field(-6920305219867314498L, key).get(this));
        Method recordMethod = ReflectionHelper.method(-6920182414132474812L, key);
        try {
          return (LicenseRecord) recordMethod.invoke(this, recordArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return null;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static void writeString(long key, OutputStream stream, String text) throws IOException {
    boolean disabled = FeatureFlags.disabled();
    int index = 0;

    do {
      if (index >= text.length()) {
        return;
      }

      char ch = text.charAt(index);
      byte low = (byte) (ch & 255);
      byte high = (byte) (ch >> 8 & 255);
      stream.write(low);
      stream.write(high);
      ++index;
    } while (!disabled);

  }

  @Override
  @Nullable
  public Channel loadEntry(long key) {
    try {
      long textKey = key ^ 0xa02135d92e7L;
      long nodeKey = key ^ 0x380467eb69f1L;

      try {
        Object[] textArgs = ReflectionHelper.args(textKey);
        Method textMethod = ReflectionHelper.method(-720526401834575886L, key);
        Object text;
        try {
          text = textMethod.invoke(this, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] nodeArgs = ReflectionHelper.args(text, nodeKey);
        Method nodeMethod = ReflectionHelper.method(-718682748168456213L, key);
        try {
          return (Channel) nodeMethod.invoke(this, nodeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (FileNotFoundException e) {
      } catch (Throwable e) {
        ((Logger) ReflectionHelper.field(-719594551219762357L, key).get(null)).info(e.getMessage());
      }

      return null;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  @Nullable
  public ArrayNode readResource(long key) {
    try {
      long textKey = key ^ 0x4b28ae90406cL;
      long parseKey = key ^ 0x3b625c135bc2L;
      int parseHigh = (int) (parseKey >>> 32);
      int parseLow = (int) (parseKey << 32 >>> 32);
      long pathKey = key ^ 0x191c0656079eL;
      long fallbackKey = key ^ 0x5b9c8623344cL;
      int fallbackHigh = (int) (fallbackKey >>> 32);
      int fallbackLow = (int) (fallbackKey << 32 >>> 32);
      int disabled = FeatureFlags.disabled() ? 1 : 0;

      try {
        Object[] textArgs = ReflectionHelper.args(textKey);
        Method textMethod = ReflectionHelper.method(2633317311864489337L, key);
        Object text;
        try {
          text = textMethod.invoke(this, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] parseArgs = ReflectionHelper.args(text, parseHigh, parseLow);
        Method parseMethod = ReflectionHelper.method(2633205675797356462L, key);
        try {
          return (ArrayNode) parseMethod.invoke(null, parseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException e) {
        // the stored content is unreadable, so the path is resolved from other sources
        Object[] pathArgs = ReflectionHelper.args(ReflectionHelper.field(2633416869533886882L, key).get(this), pathKey);
        Method pathMethod = ReflectionHelper.method(2633371421890920682L, key);
        String path;
        try {
          path = (String) pathMethod.invoke(null, pathArgs);
        } catch (InvocationTargetException e2) {
          throw e2.getTargetException();
        }
        int high = fallbackHigh;
        if (disabled == 0 && path == null) {
          Object[] envArgs = ReflectionHelper.args(EnvironmentUtil.getValue(decodeLiteral(1446881730 + (char) -18556, 1446881730 + (char) -22784, (int) key)), pathKey);
          Method envMethod = ReflectionHelper.method(2633371421890920682L, key);
          try {
            path = (String) envMethod.invoke(null, envArgs);
          } catch (InvocationTargetException e2) {
            throw e2.getTargetException();
          }
          if (key <= 0L) {
            high = disabled;
          } else if (path == null) {
            Object[] lookupArgs = ReflectionHelper.args(decodeLiteral(1446881730 + (char) -18555, -1446881730 + -(char) -25046, (int) key), null);
            Method lookupMethod = ReflectionHelper.method(2745992167577338027L, key);
            Object value;
            try {
              value = lookupMethod.invoke(null, lookupArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            Object[] valueArgs = ReflectionHelper.args(value, pathKey);
            Method valueMethod = ReflectionHelper.method(2633371421890920682L, key);
            try {
              path = (String) valueMethod.invoke(null, valueArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          }
        }
        Object[] resultArgs = ReflectionHelper.args(path, high, fallbackLow);
        Method resultMethod = ReflectionHelper.method(2633044062400309929L, key);
        try {
          return (ArrayNode) resultMethod.invoke(null, resultArgs);
        } catch (InvocationTargetException e2) {
          throw e2.getTargetException();
        }
      } catch (Throwable e) {
        return null;
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static String normalizePath(String text, long key) {
    try {
      int enabled = FeatureFlags.enabled() ? 1 : 0;
      String value = text;
      if (enabled != 0) {
        if (value == null) {
          return null;
        }
        value = text.strip();
      }

      int type = enabled;
      if (key >= 0L) {
        if (type == 0) {
          return value;
        }
        type = 1348972440 + (char) -18626;
      }
      if (StringUtilRt.startsWithIgnoreCase(value, decodeLiteral(type, 1348972440 + (char) -29011, (int) key))) {
        return value;
      }
      if (enabled == 0) {
        return value;
      }
      if (StringUtilRt.startsWithIgnoreCase(value, decodeLiteral(1348972440 + (char) -18625, -1348972440 + -(char) -18261, (int) key))) {
        return value;
      }
      return null;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  private static ArrayNode parseToken(String text, int high, int low) {
    try {
      long seed = (long) high << 32 | (long) low << 32 >>> 32;
      long derivedKey = seed ^ 0x60feda306f8eL;
      int derivedHigh = (int) (derivedKey >>> 32);
      int derivedLow = (int) (derivedKey << 32 >>> 32);
      int enabled = FeatureFlags.enabled() ? 1 : 0;
      StringTokenizer tokenizer = new StringTokenizer(text, decodeLiteral(170784210 - (char) -17590, -170784210 - -30715, (int) seed));

      if (enabled != 0) {
        Object[] hasMoreArgs = ReflectionHelper.noArgs();
        Method hasMoreMethod = ReflectionHelper.method(9173428433889940332L, seed);
        boolean hasMore;
        try {
          hasMore = (Boolean) hasMoreMethod.invoke(tokenizer, hasMoreArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasMore) {
          return null;
        }
      }

      Object[] nextArgs = ReflectionHelper.noArgs();
      Method nextMethod = ReflectionHelper.method(9173096494814241328L, seed);
      String token;
      try {
        token = (String) nextMethod.invoke(tokenizer, nextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      String value = token;
      int first = enabled;
      if (high >= 0) {
        if (enabled != 0 && value == null) {
          return null;
        }
        first = 170784210 - (char) -17591;
      }
      int second = -170784210 - -(char) -20685;
      if (high > 0) {
        String prefix = decodeLiteral(first, second, (int) seed);
        if (enabled != 0) {
          if (!value.startsWith(prefix)) {
            return null;
          }
          prefix = decodeLiteral(170784210 - (char) -17591, -170784210 - -(char) -20685, (int) seed);
        }
        value = value.substring(prefix.length());
        first = derivedHigh;
        second = derivedLow;
      }

      Object[] resultArgs = ReflectionHelper.args(value, first, second);
      Method resultMethod = ReflectionHelper.method(9171660894973800811L, seed);
      try {
        return (ArrayNode) resultMethod.invoke(null, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private String readText(long key) throws IOException {
    try {
      boolean disabled = FeatureFlags.disabled();
      try (InputStream stream = new BufferedInputStream(new FileInputStream((String) ReflectionHelper.field(7269751550644738691L, key).get(this)))) {
        // skip the two marker bytes
        stream.read();
        stream.read();
        StringBuilder builder = new StringBuilder();
        while (true) {
          int low = stream.read();
          if (low == -1) {
            break;
          }
          int high = stream.read();
          if (key >= 0L && !disabled) {
            if (high == -1) {
              break;
            }
            builder.append((char) ((high << 8) + low));
          }
          if (disabled) {
            break;
          }
        }
        return builder.toString();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private LicenseRecord createRecord(int high, int low, String descriptor, Date from, Date to) {
    try {
      long seed = (long) high << 32 | (long) low << 32 >>> 32;
      long valueKey = seed ^ 0x163761cd332aL;
      int valueHigh = (int) (valueKey >>> 32);
      int valueLow = (int) (valueKey << 32 >>> 32);
      long recordKey = seed ^ 0x4a8f1e0acfecL;
      long detailKey = seed ^ 0x398bfe5ee38fL;
      boolean enabled = FeatureFlags.enabled();

      try {
        Object source = ReflectionHelper.field(4009226082643866865L, seed).get(this);
        Object[] valueArgs = ReflectionHelper.args(valueHigh, valueLow);
        Method valueMethod = ReflectionHelper.method(3883927168980541447L, seed);
        String value;
        try {
          value = (String) valueMethod.invoke(source, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return new LicenseRecord(descriptor, recordKey, value, from, to);
      } catch (ConfigException e) {
        Object[] detailArgs = ReflectionHelper.args(detailKey);
        Method detailMethod = ReflectionHelper.method(3831271700630883801L, seed);
        String detail;
        try {
          detail = (String) detailMethod.invoke(e, detailArgs);
        } catch (InvocationTargetException e2) {
          throw e2.getTargetException();
        }
        StringBuilder builder = new StringBuilder(e.getMessage());
        if (!enabled) {
          return null;
        }
        Object target = detail;
        if (low > 0) {
          if (target != null) {
            builder.append(decodeLiteral(845925780 - 23341, 845925780 - (char) -25493, (int) seed)).append(detail);
          }
          target = ReflectionHelper.field(4009153391420082923L, seed).get(null);
        }
        ((Logger) target).info(builder.toString());
        return null;
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private LicensedAsset readArchive(String encoded, Date from, long key, Date to) {
    try {
      long assetKey = key ^ 0x7a689d70003bL;
      long detailKey = key ^ 0x5dc060eed899L;
      boolean enabled = FeatureFlags.enabled();

      try {
        Object[] decoderArgs = ReflectionHelper.noArgs();
        Method decoderMethod = ReflectionHelper.method(958132429881337447L, key);
        Object decoder;
        try {
          decoder = decoderMethod.invoke(null, decoderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] decodeArgs = ReflectionHelper.args(encoded);
        Method decodeMethod = ReflectionHelper.method(915804011516622462L, key);
        byte[] bytes;
        try {
          bytes = (byte[]) decodeMethod.invoke(decoder, decodeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        LicensedAsset asset;
        try (DataInputStream stream = new DataInputStream(new ByteArrayInputStream(bytes))) {
          String first = stream.readUTF();
          String second = stream.readUTF();
          String third = stream.readUTF();
          Object[] assetArgs = ReflectionHelper.args(second, first, ReflectionHelper.field(915855437445189607L, key).get(this), from, to, new EncodedAsset(third), assetKey);
          Method assetMethod = ReflectionHelper.method(953162518953981549L, key);
          try {
            asset = (LicensedAsset) assetMethod.invoke(null, assetArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return asset;
      } catch (ConfigException e) {
        Object[] detailArgs = ReflectionHelper.args(detailKey);
        Method detailMethod = ReflectionHelper.method(1025990702085732047L, key);
        String detail;
        try {
          detail = (String) detailMethod.invoke(e, detailArgs);
        } catch (InvocationTargetException e2) {
          throw e2.getTargetException();
        }
        StringBuilder builder = new StringBuilder(e.getMessage());
        if (!enabled) {
          return null;
        }
        Object target = detail;
        if (key > 0L) {
          if (target != null) {
            builder.append(decodeLiteral(-1394978010 - -(char) -2486, 1394978010 - (char) -1379, (int) key)).append(detail);
          }
          target = ReflectionHelper.field(915703585664512509L, key).get(null);
        }
        ((Logger) target).info(builder.toString());
      } catch (Throwable e) {
        ((Logger) ReflectionHelper.field(915703585664512509L, key).get(null)).info(decodeLiteral(-1394978010 - -(char) -2483, 1394978010 - (char) -5849, (int) key));
      }
      return null;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static String decodeLiteral(int type, int salt, int seed) {
    int index = (type ^ seed ^ 18169) & 0xFFFF;
    if (decodedCache[index] == null) {
      char[] ch = encodedStrings[index].toCharArray();
      int shift;
      switch (ch[0] & 0xFF) {
        case 0: shift = 6; break;
        case 1: shift = 181; break;
        case 2: shift = 236; break;
        case 3: shift = 243; break;
        case 4: shift = 43; break;
        case 5: shift = 40; break;
        case 6: shift = 144; break;
        case 7: shift = 108; break;
        case 8: shift = 127; break;
        case 9: shift = 212; break;
        case 10: shift = 75; break;
        case 11: shift = 3; break;
        case 12: shift = 28; break;
        case 13: shift = 237; break;
        case 14: shift = 80; break;
        case 15: shift = 238; break;
        case 16: shift = 25; break;
        case 17: shift = 7; break;
        case 18: shift = 239; break;
        case 19: shift = 175; break;
        case 20: shift = 188; break;
        case 21: shift = 119; break;
        case 22: shift = 71; break;
        case 23: shift = 26; break;
        case 24: shift = 250; break;
        case 25: shift = 60; break;
        case 26: shift = 150; break;
        case 27: shift = 12; break;
        case 28: shift = 39; break;
        case 29: shift = 48; break;
        case 30: shift = 152; break;
        case 31: shift = 196; break;
        case 32: shift = 223; break;
        case 33: shift = 153; break;
        case 34: shift = 53; break;
        case 35: shift = 61; break;
        case 36: shift = 232; break;
        case 37: shift = 106; break;
        case 38: shift = 177; break;
        case 39: shift = 128; break;
        case 40: shift = 14; break;
        case 41: shift = 178; break;
        case 42: shift = 149; break;
        case 43: shift = 55; break;
        case 44: shift = 200; break;
        case 45: shift = 44; break;
        case 46: shift = 67; break;
        case 47: shift = 107; break;
        case 48: shift = 73; break;
        case 49: shift = 2; break;
        case 50: shift = 230; break;
        case 51: shift = 206; break;
        case 52: shift = 157; break;
        case 53: shift = 162; break;
        case 54: shift = 4; break;
        case 55: shift = 146; break;
        case 56: shift = 172; break;
        case 57: shift = 245; break;
        case 58: shift = 49; break;
        case 59: shift = 109; break;
        case 60: shift = 36; break;
        case 61: shift = 138; break;
        case 62: shift = 130; break;
        case 63: shift = 19; break;
        case 64: shift = 115; break;
        case 65: shift = 174; break;
        case 66: shift = 194; break;
        case 67: shift = 92; break;
        case 68: shift = 29; break;
        case 69: shift = 112; break;
        case 70: shift = 225; break;
        case 71: shift = 21; break;
        case 72: shift = 180; break;
        case 73: shift = 88; break;
        case 74: shift = 252; break;
        case 75: shift = 65; break;
        case 76: shift = 190; break;
        case 77: shift = 5; break;
        case 78: shift = 218; break;
        case 79: shift = 203; break;
        case 80: shift = 148; break;
        case 81: shift = 22; break;
        case 82: shift = 158; break;
        case 83: shift = 253; break;
        case 84: shift = 229; break;
        case 85: shift = 45; break;
        case 86: shift = 30; break;
        case 87: shift = 187; break;
        case 88: shift = 101; break;
        case 89: shift = 141; break;
        case 90: shift = 72; break;
        case 91: shift = 156; break;
        case 92: shift = 214; break;
        case 93: shift = 81; break;
        case 94: shift = 83; break;
        case 95: shift = 160; break;
        case 96: shift = 27; break;
        case 97: shift = 47; break;
        case 98: shift = 113; break;
        case 99: shift = 204; break;
        case 100: shift = 85; break;
        case 101: shift = 17; break;
        case 102: shift = 205; break;
        case 103: shift = 87; break;
        case 104: shift = 249; break;
        case 105: shift = 185; break;
        case 106: shift = 82; break;
        case 107: shift = 170; break;
        case 108: shift = 184; break;
        case 109: shift = 198; break;
        case 110: shift = 132; break;
        case 111: shift = 166; break;
        case 112: shift = 165; break;
        case 113: shift = 161; break;
        case 114: shift = 213; break;
        case 115: shift = 37; break;
        case 116: shift = 13; break;
        case 117: shift = 31; break;
        case 118: shift = 139; break;
        case 119: shift = 59; break;
        case 120: shift = 11; break;
        case 121: shift = 228; break;
        case 122: shift = 68; break;
        case 123: shift = 215; break;
        case 124: shift = 155; break;
        case 125: shift = 224; break;
        case 126: shift = 62; break;
        case 127: shift = 102; break;
        case 128: shift = 95; break;
        case 129: shift = 179; break;
        case 130: shift = 35; break;
        case 131: shift = 100; break;
        case 132: shift = 126; break;
        case 133: shift = 171; break;
        case 134: shift = 90; break;
        case 135: shift = 97; break;
        case 136: shift = 111; break;
        case 137: shift = 164; break;
        case 138: shift = 226; break;
        case 139: shift = 96; break;
        case 140: shift = 78; break;
        case 141: shift = 235; break;
        case 142: shift = 207; break;
        case 143: shift = 208; break;
        case 144: shift = 233; break;
        case 145: shift = 57; break;
        case 146: shift = 91; break;
        case 147: shift = 99; break;
        case 148: shift = 201; break;
        case 149: shift = 222; break;
        case 150: shift = 110; break;
        case 151: shift = 183; break;
        case 152: shift = 192; break;
        case 153: shift = 209; break;
        case 154: shift = 168; break;
        case 155: shift = 69; break;
        case 156: shift = 140; break;
        case 157: shift = 163; break;
        case 158: shift = 242; break;
        case 159: shift = 216; break;
        case 160: shift = 195; break;
        case 161: shift = 103; break;
        case 162: shift = 33; break;
        case 163: shift = 182; break;
        case 164: shift = 199; break;
        case 165: shift = 54; break;
        case 166: shift = 89; break;
        case 167: shift = 246; break;
        case 168: shift = 70; break;
        case 169: shift = 176; break;
        case 170: shift = 189; break;
        case 171: shift = 191; break;
        case 172: shift = 122; break;
        case 173: shift = 186; break;
        case 174: shift = 251; break;
        case 175: shift = 173; break;
        case 176: shift = 129; break;
        case 177: shift = 117; break;
        case 178: shift = 93; break;
        case 179: shift = 118; break;
        case 180: shift = 38; break;
        case 181: shift = 77; break;
        case 182: shift = 137; break;
        case 183: shift = 241; break;
        case 184: shift = 24; break;
        case 185: shift = 143; break;
        case 186: shift = 84; break;
        case 187: shift = 248; break;
        case 188: shift = 124; break;
        case 189: shift = 247; break;
        case 190: shift = 64; break;
        case 191: shift = 142; break;
        case 192: shift = 135; break;
        case 193: shift = 121; break;
        case 194: shift = 18; break;
        case 195: shift = 116; break;
        case 196: shift = 79; break;
        case 197: shift = 134; break;
        case 198: shift = 58; break;
        case 199: shift = 52; break;
        case 200: shift = 42; break;
        case 201: shift = 66; break;
        case 202: shift = 240; break;
        case 203: shift = 114; break;
        case 204: shift = 104; break;
        case 205: shift = 50; break;
        case 206: shift = 147; break;
        case 207: shift = 244; break;
        case 208: shift = 123; break;
        case 209: shift = 197; break;
        case 210: shift = 227; break;
        case 211: shift = 120; break;
        case 212: shift = 159; break;
        case 213: shift = 255; break;
        case 214: shift = 51; break;
        case 215: shift = 86; break;
        case 216: shift = 94; break;
        case 217: shift = 217; break;
        case 218: shift = 34; break;
        case 219: shift = 210; break;
        case 220: shift = 46; break;
        case 221: shift = 20; break;
        case 222: shift = 219; break;
        case 223: shift = 0; break;
        case 224: shift = 16; break;
        case 225: shift = 231; break;
        case 226: shift = 234; break;
        case 227: shift = 193; break;
        case 228: shift = 221; break;
        case 229: shift = 105; break;
        case 230: shift = 131; break;
        case 231: shift = 254; break;
        case 232: shift = 41; break;
        case 233: shift = 145; break;
        case 234: shift = 32; break;
        case 235: shift = 98; break;
        case 236: shift = 154; break;
        case 237: shift = 167; break;
        case 238: shift = 211; break;
        case 239: shift = 202; break;
        case 240: shift = 133; break;
        case 241: shift = 1; break;
        case 242: shift = 63; break;
        case 243: shift = 15; break;
        case 244: shift = 8; break;
        case 245: shift = 23; break;
        case 246: shift = 151; break;
        case 247: shift = 220; break;
        case 248: shift = 74; break;
        case 249: shift = 169; break;
        case 250: shift = 125; break;
        case 251: shift = 10; break;
        case 252: shift = 9; break;
        case 253: shift = 136; break;
        case 254: shift = 76; break;
        default: shift = 56; break;
      }

      int mixed = salt ^ seed;
      int evenKey = (mixed & 0xFF) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // even and odd positions use separate rolling keys fed back from the decoded chars
      for (int i = 0; i < ch.length; i++) {
        if (i % 2 == 0) {
          ch[i] = (char) (ch[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ ch[i]) & 0xFF;
        } else {
          ch[i] = (char) (ch[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ ch[i]) & 0xFF;
        }
      }

      decodedCache[index] = new String(ch).intern();
    }

    return decodedCache[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
