package com.intellij.ide.agreement;

import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.ComponentModel;
import com.intellij.ide.remote.proxy.LicensedAsset;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.remote.model.Asset;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.jetbrains.config.xml.Bits;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AgreementUpdater {
  private static final Logger LOG;

  private static final String key;

  @NotNull
  private final String productCode;
  @NotNull
  private final String agreementName;
  private final long releaseDate;
  private final boolean eap;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    long stringKey = 68005802799968L;
    String[] table = new String[23];
    int count = unpackStrings(table, 0, "", '\b', 85);
    unpackStrings(table, count, "", '\u000f', 10);
    encodedStrings = table;
    decodedStrings = new String[23];
    key = decode(-709367625, -709393177, (int) stringKey);
    LOG = Logger.getInstance(decode(-709350840 - 16798, -709350840 + -(char) -22724, (int) stringKey));
  }

  public AgreementUpdater(@NotNull String productCode,
                          @NotNull String agreementName) {
    long stringKey = 3904021254167L;
    String flag = RuntimeFlags.current();
    this.productCode = productCode;
    this.agreementName = agreementName;

    ApplicationInfoEx appInfo = ApplicationInfoImpl.getShadowInstance();
    releaseDate = Long.parseLong(new SimpleDateFormat(decode(-104069580 - -(char) -14942, -104069580 - -31213, (int) stringKey), Locale.US)
                                   .format(appInfo.getMajorReleaseBuildDate().getTime()));
    eap = appInfo.isEAP();
    if (flag != null) {
      int count = ClientSession.counter();
      count++;
      ClientSession.setCounter(count);
    }
  }

  @NotNull
  private Version getAcceptedVersion() {
    return EndUserAgreement.getAcceptedVersion(agreementName);
  }

  public void checkAndUpdateAgreement() {
    long stringKey = 77627857299137L;
    String flag = RuntimeFlags.current();
    Version version = getAcceptedVersion();
    if (flag == null && version.isUnknown()) return;
    LOG.info(decode(618388260 + 8669, 618388260 - 12683, (int) stringKey) + agreementName
             + decode(618388260 + 8670, -618388260 - 7438, (int) stringKey));

    try {
      String assetUrl = null;

      // the calls below are resolved reflectively by id
      Object[] args = ReflectionHelper.args(stringKey ^ 0x273298bedf85L);
      Method method = ReflectionHelper.method(-1750312806697052324L, stringKey);
      ClientSession session;
      try {
        session = (ClientSession)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.args(stringKey ^ 0x135088273c86L);
      method = ReflectionHelper.method(-1783029115194187054L, stringKey);
      ComponentModel model;
      try {
        model = (ComponentModel)method.invoke(session, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.args(stringKey ^ 0x7ac1b9fdf2a5L);
      method = ReflectionHelper.method(-1749454372748583695L, stringKey);
      Asset asset;
      try {
        asset = (Asset)method.invoke(model, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.args(stringKey ^ 0x78345bea460cL);
      method = ReflectionHelper.method(-1796474652997436503L, stringKey);
      Object context;
      try {
        context = method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.args(stringKey ^ 0x5f523da1f692L);
      method = ReflectionHelper.method(-1779288498921303660L, stringKey);
      Object contextValue;
      try {
        contextValue = method.invoke(context, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.noArgs();
      method = ReflectionHelper.method(-1778529882454671817L, stringKey);
      String assetVersion;
      try {
        assetVersion = (String)method.invoke(contextValue, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (flag != null || asset instanceof LicensedAsset) {
        LicensedAsset licensed = (LicensedAsset)asset;
        if (flag != null) {
          assetUrl = assetVersion;
        }
        else {
          if (assetVersion == null) {
            args = ReflectionHelper.args(stringKey ^ 0x5fa46726084L);
            method = ReflectionHelper.method(-1797478528759486200L, stringKey);
            try {
              assetVersion = (String)method.invoke(licensed, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          args = ReflectionHelper.args(stringKey ^ 0x580831b54cf0L);
          method = ReflectionHelper.method(-1975914607008055152L, stringKey);
          try {
            assetUrl = (String)method.invoke(licensed, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      try {
        obtainAgreement(version, assetUrl, assetVersion);
      }
      catch (Throwable ignore) {
      }
    }
    catch (Throwable ignore) {
    }
  }

  private void obtainAgreement(@NotNull Version currentVersion,
                               @Nullable String assetUrl,
                               @Nullable String assetVersion) throws IOException, Bits {
    try {
      long stringKey = 139459453580203L;
      String flag = RuntimeFlags.current();

      String error = null;

      try {
        try {
          Object[] args = ReflectionHelper.args(productCode, agreementName, stringKey ^ 0xb3de8cdef48L,
                                                currentVersion.toString(), assetUrl, assetVersion, null, releaseDate, eap);
          Method method = ReflectionHelper.method(-1000214014642592834L, stringKey);
          ObtainAgreementResponse response;
          try {
            response = (ObtainAgreementResponse)method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          if (flag == null) {
            args = ReflectionHelper.noArgs();
            method = ReflectionHelper.method(-604181626538494757L, stringKey);
            ResponseCode code;
            try {
              code = (ResponseCode)method.invoke(response, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            if (code == ResponseCode.OK) {
              args = ReflectionHelper.noArgs();
              method = ReflectionHelper.method(-604570315121198712L, stringKey);
              String data;
              try {
                data = (String)method.invoke(response, args);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (data != null && !data.isEmpty()) {
                LOG.info(decode(1865519310 - (char) -22427, 1865519310 - (char) -20084, (int) stringKey) + agreementName
                         + decode(1865519310 - (char) -22432, 1865519310 - (char) -39, (int) stringKey));
                EndUserAgreement.updateContent(agreementName, data);
              }
              else {
                LOG.info(decode(1865519310 - (char) -22433, -1865519310 - -(char) -15442, (int) stringKey) + agreementName
                         + decode(1865519310 - (char) -22430, -1865519310 - -(char) -25770, (int) stringKey));
              }
              return;
            }
          }

          args = ReflectionHelper.noArgs();
          method = ReflectionHelper.method(-604521780724678627L, stringKey);
          try {
            error = (String)method.invoke(response, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (IOException | Bits e) {
          error = e.getMessage();
          throw e;
        }
      }
      catch (Throwable e) {
        if (error != null) {
          LOG.info(decode(1865519310 - (char) -22421, 1865519310 - (char) -1720, (int) stringKey) + agreementName
                   + decode(1865519310 - (char) -22418, 1865388240 + (char) -2681, (int) stringKey) + error);
        }
        throw e;
      }
      if (error != null) {
        LOG.info(decode(1865519310 - (char) -22431, 1865519310 - (char) -2097, (int) stringKey) + agreementName
                 + decode(1865519310 - (char) -22420, -1865388240 + -(char) -3782, (int) stringKey) + error);
      }
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Splits a packed literal into length-prefixed chunks and unmasks each chunk into the table.
  private static int unpackStrings(String[] table, int count, String packed, char firstLength, int mask) {
    int length = packed.length();
    int chunkLength = firstLength;
    int index = -1;
    while (true) {
      index++;
      char[] chars = packed.substring(index, index + chunkLength).toCharArray();
      int i = 0;
      do {
        int salt;
        switch (i % 7) {
          case 0: salt = 109; break;
          case 1: salt = 75; break;
          case 2: salt = 112; break;
          case 3: salt = 6; break;
          case 4: salt = 54; break;
          case 5: salt = 20; break;
          default: salt = 89; break;
        }
        chars[i] = (char)(chars[i] ^ (mask ^ salt));
        i++;
      }
      while (i < chars.length);
      table[count++] = new String(chars).intern();
      index += chunkLength;
      if (index >= length) {
        return count;
      }
      chunkLength = packed.charAt(index);
    }
  }

  // Decodes an entry of the string table on first use and caches the result.
  private static String decode(int id, int seed, int stringKey) {
    int index = (id ^ stringKey ^ 0x1bc1) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0: offset = 192; break;
        case 1: offset = 124; break;
        case 2: offset = 46; break;
        case 3: offset = 157; break;
        case 4: offset = 32; break;
        case 5: offset = 176; break;
        case 6: offset = 183; break;
        case 7: offset = 189; break;
        case 8: offset = 115; break;
        case 9: offset = 91; break;
        case 10: offset = 71; break;
        case 11: offset = 67; break;
        case 12: offset = 23; break;
        case 13: offset = 78; break;
        case 14: offset = 253; break;
        case 15: offset = 248; break;
        case 16: offset = 129; break;
        case 17: offset = 165; break;
        case 18: offset = 109; break;
        case 19: offset = 179; break;
        case 20: offset = 88; break;
        case 21: offset = 191; break;
        case 22: offset = 76; break;
        case 23: offset = 160; break;
        case 24: offset = 58; break;
        case 25: offset = 148; break;
        case 26: offset = 153; break;
        case 27: offset = 156; break;
        case 28: offset = 14; break;
        case 29: offset = 24; break;
        case 30: offset = 54; break;
        case 31: offset = 147; break;
        case 32: offset = 21; break;
        case 33: offset = 113; break;
        case 34: offset = 210; break;
        case 35: offset = 128; break;
        case 36: offset = 111; break;
        case 37: offset = 190; break;
        case 38: offset = 87; break;
        case 39: offset = 8; break;
        case 40: offset = 3; break;
        case 41: offset = 114; break;
        case 42: offset = 27; break;
        case 43: offset = 226; break;
        case 44: offset = 15; break;
        case 45: offset = 223; break;
        case 46: offset = 49; break;
        case 47: offset = 120; break;
        case 48: offset = 93; break;
        case 49: offset = 103; break;
        case 50: offset = 74; break;
        case 51: offset = 68; break;
        case 52: offset = 53; break;
        case 53: offset = 40; break;
        case 54: offset = 235; break;
        case 55: offset = 154; break;
        case 56: offset = 213; break;
        case 57: offset = 20; break;
        case 58: offset = 174; break;
        case 59: offset = 200; break;
        case 60: offset = 66; break;
        case 61: offset = 211; break;
        case 62: offset = 172; break;
        case 63: offset = 84; break;
        case 64: offset = 59; break;
        case 65: offset = 215; break;
        case 66: offset = 145; break;
        case 67: offset = 168; break;
        case 68: offset = 155; break;
        case 69: offset = 221; break;
        case 70: offset = 212; break;
        case 71: offset = 22; break;
        case 72: offset = 187; break;
        case 73: offset = 81; break;
        case 74: offset = 243; break;
        case 75: offset = 252; break;
        case 76: offset = 125; break;
        case 77: offset = 139; break;
        case 78: offset = 164; break;
        case 79: offset = 255; break;
        case 80: offset = 173; break;
        case 81: offset = 83; break;
        case 82: offset = 203; break;
        case 83: offset = 44; break;
        case 84: offset = 106; break;
        case 85: offset = 171; break;
        case 86: offset = 89; break;
        case 87: offset = 184; break;
        case 88: offset = 146; break;
        case 89: offset = 52; break;
        case 90: offset = 127; break;
        case 91: offset = 13; break;
        case 92: offset = 194; break;
        case 93: offset = 133; break;
        case 94: offset = 204; break;
        case 95: offset = 64; break;
        case 96: offset = 134; break;
        case 97: offset = 1; break;
        case 98: offset = 138; break;
        case 99: offset = 202; break;
        case 100: offset = 50; break;
        case 101: offset = 33; break;
        case 102: offset = 80; break;
        case 103: offset = 209; break;
        case 104: offset = 219; break;
        case 105: offset = 34; break;
        case 106: offset = 251; break;
        case 107: offset = 31; break;
        case 108: offset = 185; break;
        case 109: offset = 69; break;
        case 110: offset = 7; break;
        case 111: offset = 193; break;
        case 112: offset = 12; break;
        case 113: offset = 110; break;
        case 114: offset = 188; break;
        case 115: offset = 195; break;
        case 116: offset = 186; break;
        case 117: offset = 25; break;
        case 118: offset = 35; break;
        case 119: offset = 39; break;
        case 120: offset = 96; break;
        case 121: offset = 242; break;
        case 122: offset = 60; break;
        case 123: offset = 9; break;
        case 124: offset = 121; break;
        case 125: offset = 19; break;
        case 126: offset = 43; break;
        case 127: offset = 181; break;
        case 128: offset = 38; break;
        case 129: offset = 36; break;
        case 130: offset = 229; break;
        case 131: offset = 228; break;
        case 132: offset = 119; break;
        case 133: offset = 99; break;
        case 134: offset = 163; break;
        case 135: offset = 246; break;
        case 136: offset = 70; break;
        case 137: offset = 101; break;
        case 138: offset = 150; break;
        case 139: offset = 98; break;
        case 140: offset = 217; break;
        case 141: offset = 196; break;
        case 142: offset = 42; break;
        case 143: offset = 142; break;
        case 144: offset = 230; break;
        case 145: offset = 137; break;
        case 146: offset = 144; break;
        case 147: offset = 79; break;
        case 148: offset = 16; break;
        case 149: offset = 26; break;
        case 150: offset = 56; break;
        case 151: offset = 77; break;
        case 152: offset = 166; break;
        case 153: offset = 92; break;
        case 154: offset = 254; break;
        case 155: offset = 112; break;
        case 156: offset = 197; break;
        case 157: offset = 29; break;
        case 158: offset = 170; break;
        case 159: offset = 94; break;
        case 160: offset = 18; break;
        case 161: offset = 104; break;
        case 162: offset = 122; break;
        case 163: offset = 208; break;
        case 164: offset = 131; break;
        case 165: offset = 240; break;
        case 166: offset = 62; break;
        case 167: offset = 48; break;
        case 168: offset = 232; break;
        case 169: offset = 55; break;
        case 170: offset = 72; break;
        case 171: offset = 135; break;
        case 172: offset = 97; break;
        case 173: offset = 118; break;
        case 174: offset = 143; break;
        case 175: offset = 239; break;
        case 176: offset = 158; break;
        case 177: offset = 86; break;
        case 178: offset = 207; break;
        case 179: offset = 162; break;
        case 180: offset = 175; break;
        case 181: offset = 245; break;
        case 182: offset = 169; break;
        case 183: offset = 82; break;
        case 184: offset = 214; break;
        case 185: offset = 4; break;
        case 186: offset = 224; break;
        case 187: offset = 177; break;
        case 188: offset = 198; break;
        case 189: offset = 151; break;
        case 190: offset = 238; break;
        case 191: offset = 249; break;
        case 192: offset = 65; break;
        case 193: offset = 102; break;
        case 194: offset = 205; break;
        case 195: offset = 247; break;
        case 196: offset = 85; break;
        case 197: offset = 241; break;
        case 198: offset = 220; break;
        case 199: offset = 75; break;
        case 200: offset = 90; break;
        case 201: offset = 130; break;
        case 202: offset = 123; break;
        case 203: offset = 37; break;
        case 204: offset = 108; break;
        case 205: offset = 41; break;
        case 206: offset = 222; break;
        case 207: offset = 73; break;
        case 208: offset = 63; break;
        case 209: offset = 234; break;
        case 210: offset = 47; break;
        case 211: offset = 236; break;
        case 212: offset = 161; break;
        case 213: offset = 231; break;
        case 214: offset = 45; break;
        case 215: offset = 178; break;
        case 216: offset = 51; break;
        case 217: offset = 2; break;
        case 218: offset = 199; break;
        case 219: offset = 10; break;
        case 220: offset = 0; break;
        case 221: offset = 30; break;
        case 222: offset = 206; break;
        case 223: offset = 180; break;
        case 224: offset = 167; break;
        case 225: offset = 136; break;
        case 226: offset = 244; break;
        case 227: offset = 225; break;
        case 228: offset = 141; break;
        case 229: offset = 227; break;
        case 230: offset = 152; break;
        case 231: offset = 95; break;
        case 232: offset = 11; break;
        case 233: offset = 105; break;
        case 234: offset = 237; break;
        case 235: offset = 159; break;
        case 236: offset = 233; break;
        case 237: offset = 61; break;
        case 238: offset = 5; break;
        case 239: offset = 149; break;
        case 240: offset = 107; break;
        case 241: offset = 116; break;
        case 242: offset = 6; break;
        case 243: offset = 100; break;
        case 244: offset = 250; break;
        case 245: offset = 132; break;
        case 246: offset = 201; break;
        case 247: offset = 218; break;
        case 248: offset = 57; break;
        case 249: offset = 28; break;
        case 250: offset = 17; break;
        case 251: offset = 117; break;
        case 252: offset = 182; break;
        case 253: offset = 126; break;
        case 254: offset = 140; break;
        default: offset = 216; break;
      }
      int mixed = seed ^ stringKey;
      int evenMask = (mixed & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
