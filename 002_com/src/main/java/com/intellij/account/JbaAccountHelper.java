package com.intellij.account;

import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.dialogs.AuthSession;
import com.intellij.ide.remote.proxy.LicenseSource;
import com.intellij.ide.remote.proxy.LicenseView;
import com.intellij.ide.remote.proxy.LicensedAsset;
import com.intellij.ide.remote.proxy.ResponseCallback;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.MessageBus;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.config.xml.ConfigEntry;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JbaAccountHelper {
  // Normally null; a non-null array switches the methods below to their alternate branches.
  private static @Nullable ClientSession[] instances;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  static {
    String[] strings = new String[23];
    int count = 0;
    String source = "";
    int sourceLength = ""
      .length();
    setInstances(null);
    int chunkLength = '\u0006';
    int offset = -1;
    int chunkKey = 100;
    boolean secondSource = false;
    while (true) {
      offset++;
      String chunk = source.substring(offset, offset + chunkLength);
      strings[count++] = decryptChunk(chunk, chunkKey);
      offset += chunkLength;
      if (offset < sourceLength) {
        chunkLength = source.charAt(offset);
        continue;
      }
      if (secondSource) {
        break;
      }
      source = "";
      sourceLength = ""
        .length();
      chunkLength = '\u001e';
      offset = -1;
      chunkKey = 94;
      secondSource = true;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[23];
  }

  public static @Nullable JBAccountInfoService.JBAData fetchAccountData(long key, @Nullable AuthSession authSession) {
    long userIdKey = key ^ 0x57ADDED6224L;
    long emailKey = key ^ 0x3665055D3755L;
    long idTokenKey = key ^ 0x5C8EC37E5FBFL;
    ClientSession[] sessions = getInstances();
    if (sessions == null && authSession == null) {
      return null;
    }

    String userName = (String)invoke(authSession, ReflectionHelper.noArgs(), ReflectionHelper.resolve(3796381375835925961L, key));
    if (userName == null) {
      return null;
    }

    String userId = (String)invoke(authSession, ReflectionHelper.args(userIdKey), ReflectionHelper.resolve(3786270534036367526L, key));
    String email = (String)invoke(authSession, ReflectionHelper.args(emailKey), ReflectionHelper.resolve(3977450669578331566L, key));
    String idToken = (String)invoke(authSession, ReflectionHelper.args(idTokenKey), ReflectionHelper.resolve(3790381312660368767L, key));
    return new JBAccountInfoService.JBAData(userName, userId, email, idToken);
  }

  public static JBAccountInfoService.LicenseListResult.@NotNull LicenseList fetchLicenseList(@NotNull LicenseSource licenseSource, int hash0, int hash1) {
    long key = (((long)hash0) << 32) | ((((long)hash1) << 32) >>> 32);

    List<?> assets = (List<?>)invoke(licenseSource, ReflectionHelper.noArgs(), ReflectionHelper.resolve(-3375254497205463466L, key));
    List<JBAccountInfoService.JbaLicense> licenses = ContainerUtil.map(assets, (asset) -> toLicense((LicensedAsset)asset));
    return new JBAccountInfoService.LicenseListResult.LicenseList(licenses);
  }

  public static JBAccountInfoService.@NotNull JbaLicense fetchLicense(@NotNull long key, @NotNull LicensedAsset asset) {
    long nameKey = key ^ 0x517F6CE9C244L;
    long descKey = key ^ 0xC8D1B2EEE30L;
    long licenseKindKey = key ^ 0xD0C7739E059L;
    long licenseeTypeKey = key ^ 0x4F2D65AA0FDBL;
    long licensePackKey = key ^ 0x74A8DE86F981L;
    int licensePackKey0 = (int)(licensePackKey >>> 32);
    int licensePackKey1 = (int)((licensePackKey << 32) >>> 32);
    long licensePackNameKey = key ^ 0x3c735fef7c49L;
    long expireDateKey = key ^ 0x290CDF75CAF9L;
    ClientSession[] sessions = getInstances();

    String name = (String)invoke(asset, ReflectionHelper.args(nameKey), ReflectionHelper.resolve(7647162012041678372L, key));
    String description = (String)invoke(asset, ReflectionHelper.args(descKey), ReflectionHelper.resolve(7618432207152654268L, key));
    JBAccountInfoService.LicenseKind licenseKind =
      (JBAccountInfoService.LicenseKind)invoke(null, ReflectionHelper.args(licenseKindKey, asset), ReflectionHelper.resolve(7769619586746831857L, key));
    JBAccountInfoService.LicenseeType licenseeType =
      (JBAccountInfoService.LicenseeType)invoke(null, ReflectionHelper.args(asset, licenseeTypeKey), ReflectionHelper.resolve(7769786311443118377L, key));
    JBAccountInfoService.LicensePack licensePack =
      (JBAccountInfoService.LicensePack)invoke(null, ReflectionHelper.args(licensePackKey0, asset, licensePackKey1), ReflectionHelper.resolve(7769720606491111239L, key));
    String licensePackName = (String)invoke(asset, ReflectionHelper.args(licensePackNameKey), ReflectionHelper.resolve(7631955595187083788L, key));
    Date expireDate = (Date)invoke(asset, ReflectionHelper.args(expireDateKey), ReflectionHelper.resolve(7672317529706676679L, key));
    Instant expireDateInstant = sessions == null && expireDate == null ? null : expireDate.toInstant();
    JBAccountInfoService.JbaLicense jbaLicense =
      new JBAccountInfoService.JbaLicense(name, description, licenseKind, licenseeType, licensePack, licensePackName, expireDateInstant);
    if (sessions != null) {
      int counter = ClientSession.getCounter();
      counter++;
      ClientSession.setCounter(counter);
    }
    return jbaLicense;
  }

  private static JBAccountInfoService.@NotNull LicensePack resolveLicensePack(@NotNull int salt0, @NotNull LicensedAsset asset, int salt1) {
    long key = (((long)salt0) << 32) | ((((long)salt1) << 32) >>> 32);
    long allProductsPackFlagKey = key ^ 0xec1536a087L;
    long dotUltimatePackFlagKey = key ^ 0x3a62a3efc686L;
    long studentPackFlagKey = key ^ 0x38facb8d7d0eL;
    ClientSession[] sessions = getInstances();

    boolean flag = (Boolean)invoke(asset, ReflectionHelper.args(allProductsPackFlagKey), ReflectionHelper.resolve(-7902886406274524349L, key));
    if (salt0 >= 0 && sessions == null) {
      if (flag) return JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
      flag = (Boolean)invoke(asset, ReflectionHelper.args(dotUltimatePackFlagKey), ReflectionHelper.resolve(-7902817855185298687L, key));
    }
    if (sessions == null) {
      if (flag) return JBAccountInfoService.LicensePack.DOTULTIMATE;
      flag = (Boolean)invoke(asset, ReflectionHelper.args(studentPackFlagKey), ReflectionHelper.resolve(-7902707905533245642L, key));
    }
    if (flag && (salt1 > 0 || sessions == null)) return JBAccountInfoService.LicensePack.STUDENT;
    return JBAccountInfoService.LicensePack.NONE;
  }

  private static JBAccountInfoService.@NotNull LicenseeType resolveLicenseeType(@NotNull LicensedAsset asset, long key) {
    long companyFlagKey = key ^ 0xCB95249ABE4L;
    long individualFlagKey = key ^ 0x71A39DBDCF9DL;
    long otherIndividualFlagKey = key ^ 0x414E93BC60A8L;
    long studentFlagKey = key ^ 0x6FCFFC052E49L;
    long classroomFlagKey = key ^ 0x35f68130a249L;
    int classroomFlagKey0 = (int)(classroomFlagKey >>> 32);
    int classroomFlagKey1 = (int)((classroomFlagKey << 32) >>> 32);
    ClientSession[] sessions = getInstances();

    boolean flag = (Boolean)invoke(asset, ReflectionHelper.args(companyFlagKey), ReflectionHelper.resolve(7207449138111894275L, key));
    if (key >= 0) {
      if (sessions == null) {
        if (flag) return JBAccountInfoService.LicenseeType.COMPANY;
        flag = (Boolean)invoke(asset, ReflectionHelper.args(individualFlagKey), ReflectionHelper.resolve(7207559656842781507L, key));
      }
      if (sessions == null) {
        if (!flag) {
          flag = (Boolean)invoke(asset, ReflectionHelper.args(otherIndividualFlagKey), ReflectionHelper.resolve(7207651035892128924L, key));
        }
        if (flag) return JBAccountInfoService.LicenseeType.INDIVIDUAL;
        flag = (Boolean)invoke(asset, ReflectionHelper.args(studentFlagKey), ReflectionHelper.resolve(7207695643647295158L, key));
      }
    }
    if (sessions == null) {
      if (flag) return JBAccountInfoService.LicenseeType.STUDENT;
      flag = (Boolean)invoke(asset, ReflectionHelper.args(classroomFlagKey0, classroomFlagKey1), ReflectionHelper.resolve(7207792655126015058L, key));
    }
    if (flag && (key <= 0 || sessions == null)) return JBAccountInfoService.LicenseeType.CLASSROOM;
    return JBAccountInfoService.LicenseeType.UNKNOWN;
  }

  private static JBAccountInfoService.@NotNull LicenseKind resolveLicenseKind(@NotNull long key, @NotNull LicensedAsset asset) {
    long viewKey = key ^ 0x1256e3a880f1L;
    long descriptionKey = key ^ 0x5F95093B979AL;
    ClientSession[] sessions = getInstances();

    String desc;
    if (sessions == null && !(asset instanceof LicenseView)) {
      desc = "";
    }
    else {
      LicenseView licenseView = (LicenseView)asset;
      Object view = invoke(licenseView, ReflectionHelper.args(viewKey), ReflectionHelper.resolve(-8550573220614522047L, key));
      Object value = invoke(view, ReflectionHelper.args(descriptionKey, new ResponseCallback()), ReflectionHelper.resolve(-8550597563695039172L, key));
      desc = String.valueOf(value);
    }

    boolean matches = desc.startsWith(decryptString(-247329090 + -(char) -21092, -247329090 + -(char) -22454, (int) key));
    if (key > 0 && sessions == null) {
      if (matches) return JBAccountInfoService.LicenseKind.TRIAL;
      matches = desc.startsWith(decryptString(-247329090 + -(char) -21093, -247460160 - -(char) -260, (int) key));
    }
    if (matches) return JBAccountInfoService.LicenseKind.FREE;
    return JBAccountInfoService.LicenseKind.STANDARD;
  }

  public static JBAccountInfoService.@NotNull JbaServiceConfiguration fetchServiceConfiguration(long key) throws IOException {
    long initialLoginUrlKey = key ^ 0x5DB063FAFDBBL;
    int initialLoginUrlKey0 = (int)(initialLoginUrlKey >>> 32);
    int initialLoginUrlKey1 = (int)((initialLoginUrlKey << 32) >>> 32);
    long jbeJavaUpdateProtocolKey = key ^ 0xf4c210496cbL;
    long deviceVerificationUrlKey = key ^ 0x73ea6009bc0bL;
    long providerVendorGroupKey = key ^ 0x705f60d63df3L;
    int providerVendorGroupKey0 = (int)(providerVendorGroupKey >>> 32);
    int providerVendorGroupKey1 = (int)((providerVendorGroupKey << 32) >>> 32);
    long configurationKey = key ^ 0x7a176f31e58cL;

    String initialLoginUrl =
      (String)invoke(null, ReflectionHelper.args(initialLoginUrlKey0, initialLoginUrlKey1), ReflectionHelper.resolve(-6232202485968001002L, key));
    String jbeJavaUpdateProtocol = (String)invoke(null, ReflectionHelper.args(jbeJavaUpdateProtocolKey), ReflectionHelper.resolve(-6318682058074084241L, key));
    String deviceVerificationUrl = (String)invoke(null, ReflectionHelper.args(deviceVerificationUrlKey), ReflectionHelper.resolve(-6215424468909720439L, key));
    final Object providersVendorConfigEntryGroup =
      invoke(null, ReflectionHelper.args(providerVendorGroupKey0, providerVendorGroupKey1), ReflectionHelper.resolve(-6290251004876289617L, key));
    List<?> providerEntries =
      (List<?>)invoke(providersVendorConfigEntryGroup, ReflectionHelper.args(configurationKey), ReflectionHelper.resolve(-6252022496800993534L, key));
    List<JBAccountInfoService.JbaOAuthProvider> providers = ContainerUtil.map(providerEntries, (provider) -> toOAuthProvider((ConfigEntry)provider));
    return new JBAccountInfoService.JbaServiceConfiguration(initialLoginUrl, jbeJavaUpdateProtocol, deviceVerificationUrl, providers);
  }

  private static JBAccountInfoService.@NotNull JbaOAuthProvider toOAuthProvider(@NotNull ConfigEntry provider) {
    long seed = 35747417245367L;
    long authorUrlKey = seed ^ 0x205c314c8bf6L;
    long providerIdKey = seed ^ 0x7fb6db8435bbL;
    long providerNameKey = seed ^ 0x2CCB06EEFA79L;
    long licenseServerUrlKey = seed ^ 0xee7c9ad56c9L;
    int licenseServerUrlKey0 = (int)(licenseServerUrlKey >>> 32);
    int licenseServerUrlKey1 = (int)((licenseServerUrlKey << 32) >>> 32);

    String authorUrl = (String)invoke(provider, ReflectionHelper.args(authorUrlKey), ReflectionHelper.resolve(5024587961224109438L, seed));
    String providerId = (String)invoke(provider, ReflectionHelper.args(providerIdKey), ReflectionHelper.resolve(4985058501451398744L, seed));
    String providerName = (String)invoke(provider, ReflectionHelper.args(providerNameKey), ReflectionHelper.resolve(4985147389710763096L, seed));
    String licenseServer =
      (String)invoke(provider, ReflectionHelper.args(licenseServerUrlKey0, licenseServerUrlKey1), ReflectionHelper.resolve(4985082076637529383L, seed));
    return new JBAccountInfoService.JbaOAuthProvider(authorUrl, providerId, providerName, licenseServer);
  }

  private static @Nullable String fetchRawString(long key) {
    long offlineLicenseKey = key ^ 0x6F2F3FAD30C4L;
    int offlineLicenseKey0 = (int)(offlineLicenseKey >>> 32);
    int offlineLicenseKey1 = (int)((offlineLicenseKey << 32) >>> 32);
    try {
      return (String)invoke(null, ReflectionHelper.args(offlineLicenseKey0, offlineLicenseKey1), ReflectionHelper.resolve(1565969728982484126L, key));
    }
    catch (Exception e) {
      if (e instanceof IOException) {
        return null;
      }
      throw e;
    }
  }

  public static void notifyAuthStateChanged(@Nullable JBAccountInfoService.JBAData jbaData, long key) {
    ClientSession[] sessions = getInstances();
    Application application = ApplicationManager.getApplication();
    Object listener = application;
    if (sessions == null) {
      if (application == null) {
        return;
      }
      MessageBus messageBus = (MessageBus)invoke(application, ReflectionHelper.noArgs(), ReflectionHelper.resolve(7923460433159812961L, key));
      listener = messageBus.syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
    }
    ((JBAccountInfoService.AuthStateListener)listener).authStateChanged(jbaData);
  }

  public static @NotNull ClientSession requireInstance(long nameKey) {
    long name0 = nameKey ^ 0x654537630263L;
    int name00 = (int)(name0 >>> 32);
    int name01 = (int)((name0 << 32) >>> 32);
    long name1 = nameKey ^ 0x7E7ED31AC498L;

    boolean initialized = (Boolean)invoke(null, ReflectionHelper.args(name00, name01), ReflectionHelper.resolve(-287536451360039613L, nameKey));
    if (!initialized) {
      throw new IllegalStateException(decryptString(-1870631040 - 23216, -1870631040 - 15024, (int) nameKey));
    }
    return (ClientSession)invoke(null, ReflectionHelper.args(name1), ReflectionHelper.resolve(-240667105884287935L, nameKey));
  }

  public static void validateIdentifier(@NotNull long key, @NotNull String str) {
    ClientSession[] sessions = getInstances();
    char[] chars = str.toCharArray();
    int index = 0;
    while (index < chars.length) {
      char c = chars[index];
      if (key >= 0 && sessions == null) {
        if (!(c == '_' || Character.isLetterOrDigit(c))) {
          throw new IllegalArgumentException(decryptString(946325400 - (char) -11804, -946194330 + -(char) -8561, (int) key) + str);
        }
        index++;
      }
      if (sessions != null) break;
    }
  }

  private static JBAccountInfoService.JbaLicense toLicense(LicensedAsset asset) {
    long key = 118618216549425L;
    return (JBAccountInfoService.JbaLicense)invoke(null, ReflectionHelper.args(key ^ 0x240c8d2e2444L, asset), ReflectionHelper.resolve(5735570694822492904L, key));
  }

  public static void setInstances(ClientSession[] sessions) {
    instances = sessions;
  }

  public static ClientSession[] getInstances() {
    return instances;
  }

  // Calls a resolved method and rethrows whatever the target throws, unchanged.
  private static Object invoke(Object target, Object[] args, Method method) {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    }
    catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T)throwable;
  }

  private static String decryptChunk(String chunk, int chunkKey) {
    char[] chars = chunk.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 107;
          break;
        case 1:
          mask = 25;
          break;
        case 2:
          mask = 126;
          break;
        case 3:
          mask = 20;
          break;
        case 4:
          mask = 77;
          break;
        case 5:
          mask = 71;
          break;
        default:
          mask = 1;
          break;
      }
      chars[index] = (char)(chars[index] ^ (chunkKey ^ mask));
      index++;
    }
    while (index < chars.length);
    return new String(chars).intern();
  }

  private static String decryptString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffe90e) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift = substitution(chars[0] & 0xff);
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char)(c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  private static int substitution(int value) {
    switch (value) {
      case 0: return 129;
      case 1: return 7;
      case 2: return 86;
      case 3: return 122;
      case 4: return 157;
      case 5: return 17;
      case 6: return 207;
      case 7: return 242;
      case 8: return 149;
      case 9: return 231;
      case 10: return 161;
      case 11: return 187;
      case 12: return 238;
      case 13: return 130;
      case 14: return 146;
      case 15: return 202;
      case 16: return 175;
      case 17: return 209;
      case 18: return 41;
      case 19: return 226;
      case 20: return 114;
      case 21: return 22;
      case 22: return 50;
      case 23: return 48;
      case 24: return 144;
      case 25: return 102;
      case 26: return 30;
      case 27: return 120;
      case 28: return 113;
      case 29: return 51;
      case 30: return 154;
      case 31: return 132;
      case 32: return 147;
      case 33: return 39;
      case 34: return 133;
      case 35: return 27;
      case 36: return 4;
      case 37: return 57;
      case 38: return 77;
      case 39: return 124;
      case 40: return 93;
      case 41: return 217;
      case 42: return 126;
      case 43: return 53;
      case 44: return 116;
      case 45: return 108;
      case 46: return 253;
      case 47: return 109;
      case 48: return 153;
      case 49: return 140;
      case 50: return 0;
      case 51: return 54;
      case 52: return 241;
      case 53: return 222;
      case 54: return 98;
      case 55: return 40;
      case 56: return 234;
      case 57: return 254;
      case 58: return 19;
      case 59: return 14;
      case 60: return 117;
      case 61: return 18;
      case 62: return 229;
      case 63: return 21;
      case 64: return 160;
      case 65: return 101;
      case 66: return 255;
      case 67: return 219;
      case 68: return 91;
      case 69: return 199;
      case 70: return 205;
      case 71: return 252;
      case 72: return 104;
      case 73: return 142;
      case 74: return 237;
      case 75: return 163;
      case 76: return 158;
      case 77: return 80;
      case 78: return 84;
      case 79: return 81;
      case 80: return 164;
      case 81: return 9;
      case 82: return 162;
      case 83: return 70;
      case 84: return 32;
      case 85: return 36;
      case 86: return 215;
      case 87: return 127;
      case 88: return 76;
      case 89: return 189;
      case 90: return 179;
      case 91: return 64;
      case 92: return 47;
      case 93: return 167;
      case 94: return 181;
      case 95: return 26;
      case 96: return 90;
      case 97: return 85;
      case 98: return 10;
      case 99: return 67;
      case 100: return 184;
      case 101: return 185;
      case 102: return 13;
      case 103: return 225;
      case 104: return 221;
      case 105: return 196;
      case 106: return 46;
      case 107: return 232;
      case 108: return 214;
      case 109: return 82;
      case 110: return 56;
      case 111: return 6;
      case 112: return 11;
      case 113: return 34;
      case 114: return 240;
      case 115: return 33;
      case 116: return 145;
      case 117: return 59;
      case 118: return 58;
      case 119: return 137;
      case 120: return 218;
      case 121: return 188;
      case 122: return 96;
      case 123: return 94;
      case 124: return 87;
      case 125: return 170;
      case 126: return 141;
      case 127: return 128;
      case 128: return 243;
      case 129: return 25;
      case 130: return 75;
      case 131: return 171;
      case 132: return 211;
      case 133: return 223;
      case 134: return 68;
      case 135: return 72;
      case 136: return 180;
      case 137: return 246;
      case 138: return 1;
      case 139: return 230;
      case 140: return 99;
      case 141: return 119;
      case 142: return 251;
      case 143: return 29;
      case 144: return 55;
      case 145: return 97;
      case 146: return 61;
      case 147: return 244;
      case 148: return 37;
      case 149: return 3;
      case 150: return 224;
      case 151: return 52;
      case 152: return 79;
      case 153: return 2;
      case 154: return 143;
      case 155: return 73;
      case 156: return 235;
      case 157: return 210;
      case 158: return 152;
      case 159: return 16;
      case 160: return 71;
      case 161: return 168;
      case 162: return 65;
      case 163: return 107;
      case 164: return 198;
      case 165: return 178;
      case 166: return 194;
      case 167: return 106;
      case 168: return 121;
      case 169: return 220;
      case 170: return 206;
      case 171: return 212;
      case 172: return 155;
      case 173: return 135;
      case 174: return 139;
      case 175: return 245;
      case 176: return 45;
      case 177: return 49;
      case 178: return 131;
      case 179: return 172;
      case 180: return 69;
      case 181: return 247;
      case 182: return 191;
      case 183: return 176;
      case 184: return 134;
      case 185: return 216;
      case 186: return 74;
      case 187: return 78;
      case 188: return 201;
      case 189: return 100;
      case 190: return 111;
      case 191: return 20;
      case 192: return 208;
      case 193: return 24;
      case 194: return 200;
      case 195: return 95;
      case 196: return 118;
      case 197: return 83;
      case 198: return 110;
      case 199: return 136;
      case 200: return 35;
      case 201: return 15;
      case 202: return 123;
      case 203: return 125;
      case 204: return 249;
      case 205: return 112;
      case 206: return 66;
      case 207: return 156;
      case 208: return 192;
      case 209: return 8;
      case 210: return 63;
      case 211: return 60;
      case 212: return 195;
      case 213: return 182;
      case 214: return 248;
      case 215: return 239;
      case 216: return 174;
      case 217: return 138;
      case 218: return 92;
      case 219: return 23;
      case 220: return 31;
      case 221: return 44;
      case 222: return 12;
      case 223: return 88;
      case 224: return 38;
      case 225: return 150;
      case 226: return 43;
      case 227: return 115;
      case 228: return 186;
      case 229: return 197;
      case 230: return 203;
      case 231: return 173;
      case 232: return 5;
      case 233: return 190;
      case 234: return 183;
      case 235: return 89;
      case 236: return 233;
      case 237: return 166;
      case 238: return 213;
      case 239: return 236;
      case 240: return 228;
      case 241: return 62;
      case 242: return 151;
      case 243: return 159;
      case 244: return 177;
      case 245: return 204;
      case 246: return 148;
      case 247: return 193;
      case 248: return 103;
      case 249: return 28;
      case 250: return 105;
      case 251: return 42;
      case 252: return 169;
      case 253: return 250;
      case 254: return 227;
      default: return 165;
    }
  }
}
