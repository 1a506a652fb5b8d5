package com.intellij.ide.remote.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.intellij.ide.remote.ConfigException;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.NotNull;

public final class LicenseRecord extends com.intellij.account.data.LicenseBase implements LicenseView {

  @NotNull
  private final String productCode;
  @NotNull
  private final String licenseKey;
  @NotNull
  private final Date issueDate;
  @NotNull
  private final Date expiryDate;
  private final LicenseState state;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    // Two blobs of length-prefixed segments, each segment XOR-ed with the blob key and a 7-step mask
    String[] strings = new String[14];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char segmentLength = '\u0006';
    int position = -1;
    int blobKey = 108;
    boolean lastBlob = false;
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 121;
            break;
          case 1:
            mask = 109;
            break;
          case 2:
            mask = 56;
            break;
          case 3:
            mask = 40;
            break;
          case 4:
            mask = 84;
            break;
          case 5:
            mask = 52;
            break;
          default:
            mask = 20;
            break;
        }
        chars[index] = (char) (chars[index] ^ (blobKey ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += segmentLength) < blobLength) {
        segmentLength = blob.charAt(position);
        continue;
      }
      if (lastBlob) {
        break;
      }
      lastBlob = true;
      blob = "";
      blobLength = "".length();
      segmentLength = '\u0015';
      position = -1;
      blobKey = 70;
    }
    encodedStrings = strings;
    decodedStrings = new String[14];
  }

  public LicenseRecord(@NotNull String productCode, long licenseId, @NotNull String licenseKey, @NotNull Date expiryDate, Date issueDate) throws ConfigException {
    long stateKey = licenseId ^ 0xB1CCCA8EBE4L;
    long checkKey = licenseId ^ 0x6BA52BE4E4C8L;
    long errorKey = licenseId ^ 0x166E70C55E37L;
    long digestKey = licenseId ^ 0x791D4B4EF54L;
    int digestHigh = (int)(digestKey >>> 32);
    int digestLow = (int)(digestKey << 32 >>> 32);
    long charKey = licenseId ^ 0x70759295743EL;
    int charHigh = (int)(charKey >>> 32);
    int charLow = (int)(charKey << 32 >>> 32);
    long signatureKey = licenseId ^ 0x2F1B308E87D6L;
    long verifyKey = licenseId ^ 0x113BEBBF9214L;
    boolean booleanTrap = FeatureFlags.isPrimary();
    if (productCode == null) {
      fail(0);
    }
    if (licenseKey == null) {
      fail(1);
    }
    if (expiryDate == null) {
      fail(2);
    }
    try {
      this.productCode = productCode;
      this.licenseKey = licenseKey;
      this.expiryDate = expiryDate;
      this.issueDate = issueDate;
      Object[] seedArgs = ReflectionHelper.noArgs();
      Method seedMethod = ReflectionHelper.method(-422304434130282830L, licenseId);
      long seed;
      try {
        seed = (Long)seedMethod.invoke(null, seedArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Random random = new Random(seed);
      Object[] coinArgs = ReflectionHelper.noArgs();
      Method coinMethod = ReflectionHelper.method(-559951871397737592L, licenseId);
      boolean booleanVal;
      try {
        booleanVal = (Boolean)coinMethod.invoke(random, coinArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean rejected = booleanVal;
      if (licenseId > 0L && booleanTrap && rejected) {
        Object[] proxyArgs = ReflectionHelper.args(null, new Class<?>[]{Function.class},
          ReflectionHelper.field(-559775109132579865L, licenseId).get(null));
        Method proxyMethod = ReflectionHelper.method(-455543951727675705L, licenseId);
        Object proxy;
        try {
          proxy = proxyMethod.invoke(null, proxyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Function<?, ?> function = Function.class.cast(proxy);
        Object[] applyArgs = ReflectionHelper.args(productCode);
        Method applyMethod = ReflectionHelper.method(-374603382198069506L, licenseId);
        Object applied;
        try {
          applied = applyMethod.invoke(function, applyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        LicenseState probeState = new LicenseState(stateKey, applied);
        Object[] consentArgs = ReflectionHelper.args(checkKey, new FallbackConsentHandler());
        Method consentMethod = ReflectionHelper.method(-431192306511671698L, licenseId);
        Object consent;
        try {
          consent = consentMethod.invoke(probeState, consentArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        rejected = Boolean.TRUE.equals(consent);
      }
      if (rejected) {
        throw new ConfigException(errorKey, "");
      }
      LicenseState state = new LicenseState(stateKey, productCode);
      Object[] handlerArgs = ReflectionHelper.args(checkKey, new FallbackConsentHandler());
      Method handlerMethod = ReflectionHelper.method(-431192306511671698L, licenseId);
      Object productConsentHandler;
      try {
        productConsentHandler = handlerMethod.invoke(state, handlerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (booleanTrap) {
        if (productConsentHandler != Boolean.TRUE) {
          throw new ConfigException(errorKey, "");
        }
        Object[] trapArgs = ReflectionHelper.args(checkKey, new ExceptionTrap());
        Method trapMethod = ReflectionHelper.method(-431192306511671698L, licenseId);
        try {
          productConsentHandler = trapMethod.invoke(state, trapArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] digestArgs = ReflectionHelper.args(String.valueOf(productConsentHandler), digestHigh, digestLow);
      Method digestMethod = ReflectionHelper.method(-559795286740399258L, licenseId);
      Object digest;
      try {
        digest = digestMethod.invoke(null, digestArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] charArgs = ReflectionHelper.args(digest, charHigh, charLow);
      Method charMethod = ReflectionHelper.method(-559607696011276947L, licenseId);
      char checkChar;
      try {
        checkChar = (Character)charMethod.invoke(null, charArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int check = "".charAt(0);
      if (licenseId >= 0L && booleanTrap) {
        if (check != checkChar) {
          // Falls back to verifying the signed key text
          int expectedChar = "".charAt(0);
          if (expectedChar != checkChar) {
            throw new ConfigException(errorKey, "");
          }
          Object[] alternateArgs = ReflectionHelper.args(checkKey, new AlternateCheck());
          Method alternateMethod = ReflectionHelper.method(-431192306511671698L, licenseId);
          Object alternate;
          try {
            alternate = alternateMethod.invoke(state, alternateArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!Boolean.TRUE.equals(alternate)) {
            throw new ConfigException(errorKey, "");
          }
          Object[] responseArgs = ReflectionHelper.args(checkKey, new ResponseCallback());
          Method responseMethod = ReflectionHelper.method(-431192306511671698L, licenseId);
          Object response;
          try {
            response = responseMethod.invoke(state, responseArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String keyText = String.valueOf(response);
          if (!keyText.startsWith(decodeString(-744608670 - 6351, 744608670 - 20865, (int) licenseId))) {
            throw new ConfigException(errorKey, "");
          }
          int separator = keyText.indexOf(':', decodeString(-744608670 - 6352, -744608670 - -21022, (int) licenseId).length());
          if (separator <= decodeString(-744608670 - 6352, -744608670 - -21022, (int) licenseId).length()) {
            throw new ConfigException(errorKey, "");
          }
          Object[] decoderArgs = ReflectionHelper.noArgs();
          Method decoderMethod = ReflectionHelper.method(-559677482222475605L, licenseId);
          Object decoder;
          try {
            decoder = decoderMethod.invoke(null, decoderArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] decodeArgs = ReflectionHelper.args(keyText.substring(
              decodeString(-744608670 - 6352, -744608670 - -21022, (int) licenseId).length(), separator)
            .getBytes(StandardCharsets.UTF_8));
          Method decodeMethod = ReflectionHelper.method(-427338677334631029L, licenseId);
          byte[] keyBytes;
          try {
            keyBytes = (byte[])decodeMethod.invoke(decoder, decodeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          KeyedBytes signed = new KeyedBytes(signatureKey, this, keyBytes);
          Object[] payloadArgs = ReflectionHelper.noArgs();
          Method payloadMethod = ReflectionHelper.method(-560575343186912800L, licenseId);
          String payload;
          try {
            payload = (String)payloadMethod.invoke(null, payloadArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] verifyArgs = ReflectionHelper.args(verifyKey, signed, payload.getBytes(StandardCharsets.UTF_8));
          Method verifyMethod = ReflectionHelper.method(-560689797697293299L, licenseId);
          boolean verified;
          try {
            verified = (Boolean)verifyMethod.invoke(null, verifyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!verified) {
            throw new ConfigException(errorKey, "");
          }
        }
        check = booleanVal ? 1 : 0;
      }
      if (licenseId != 0L && booleanTrap) {
        if (check == 0) {
          Object[] proxyArgs = ReflectionHelper.args(null, new Class<?>[]{Function.class},
            ReflectionHelper.field(-559775109132579865L, licenseId).get(null));
          Method proxyMethod = ReflectionHelper.method(-455543951727675705L, licenseId);
          Object proxy;
          try {
            proxy = proxyMethod.invoke(null, proxyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Function<?, ?> function = Function.class.cast(proxy);
          Object[] applyArgs = ReflectionHelper.args(productCode);
          Method applyMethod = ReflectionHelper.method(-374603382198069506L, licenseId);
          Object applied;
          try {
            applied = applyMethod.invoke(function, applyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          LicenseState probeState = new LicenseState(stateKey, applied);
          Object[] consentArgs = ReflectionHelper.args(checkKey, new FallbackConsentHandler());
          Method consentMethod = ReflectionHelper.method(-431192306511671698L, licenseId);
          Object consent;
          try {
            consent = consentMethod.invoke(probeState, consentArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (Boolean.TRUE.equals(consent)) {
            throw new ConfigException(errorKey, "");
          }
        }
      }
      else if (check != 0) {
        throw new ConfigException(errorKey, "");
      }
      this.state = state;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  @NotNull
  public String getProductCode(long key) {
    try {
      String productCode = (String)ReflectionHelper.field(3840832549811968094L, key).get(this);
      if (key > 0L && productCode == null) {
        Object[] args = ReflectionHelper.args(3);
        Method method = ReflectionHelper.method(3840773097667779148L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return productCode;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  @NotNull
  public LicenseState getState(long key) {
    try {
      LicenseState state = (LicenseState)ReflectionHelper.field(836519526702792857L, key).get(this);
      if (key > 0L && state == null) {
        Object[] args = ReflectionHelper.args(4);
        Method method = ReflectionHelper.method(834587020073919636L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return state;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  @NotNull
  public String getLicenseKey(long key) {
    try {
      String licenseKey = (String)ReflectionHelper.field(1801336322237050432L, key).get(this);
      if (key > 0L && licenseKey == null) {
        Object[] args = ReflectionHelper.args(5);
        Method method = ReflectionHelper.method(1801273276665133054L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return licenseKey;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  @NotNull
  public Date getIssueDate(long key) {
    try {
      Date date = (Date)ReflectionHelper.field(-2685639118206023073L, key).get(this);
      if (key > 0L && date == null) {
        Object[] args = ReflectionHelper.args(6);
        Method method = ReflectionHelper.method(-2687491070918412875L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return date;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean checkValid(long key) {
    try {
      long mixed = key ^ 0x6A517F4CFA4BL;
      Object[] args = ReflectionHelper.args((int)(mixed >>> 32), true, (int)(mixed << 32 >>> 32));
      Method method = ReflectionHelper.method(-7519106863610636194L, key);
      try {
        return (Boolean)method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean checkAccess(int high, boolean flag, int low) {
    try {
      long combined = (long) high << 32 | (long) low << 32 >>> 32;
      long nameKey = combined ^ 0x5A08217E7512L;
      long grantKey = combined ^ 0x4055D773FBA9L;
      long checkKey = combined ^ 0x7332BD427113L;
      boolean secondary = FeatureFlags.isSecondary();
      try {
        Boolean expected = Boolean.TRUE;
        Object target = ReflectionHelper.field(7918406639174887137L, combined).get(this);
        Object[] nameArgs = ReflectionHelper.args(nameKey);
        Method nameMethod = ReflectionHelper.method(7917981646441685319L, combined);
        String name;
        try {
          name = (String)nameMethod.invoke(this, nameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] grantArgs = ReflectionHelper.args(checkKey,
          new LicenseGrant(name, grantKey, (Date)ReflectionHelper.field(7918347285338619142L, combined).get(this),
            (Date)ReflectionHelper.field(7917914256884555934L, combined).get(this), flag));
        Method grantMethod = ReflectionHelper.method(8061162365541620661L, combined);
        Object granted;
        try {
          granted = grantMethod.invoke(target, grantArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean equals = expected.equals(granted);
        if (!secondary) {
          equals = !equals;
        }
        return equals;
      }
      catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public Date computeExpiry(long key) {
    try {
      long nameKey = key ^ 0x52AF3D4BB93BL;
      long stampKey = key ^ 0x6EA14A09541BL;
      long checkKey = key ^ 0x7B95A177BD3AL;
      Object target = ReflectionHelper.field(-6788371296726488376L, key).get(this);
      Object[] nameArgs = ReflectionHelper.args(nameKey);
      Method nameMethod = ReflectionHelper.method(-6788231974112858770L, key);
      String name;
      try {
        name = (String)nameMethod.invoke(this, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stampArgs = ReflectionHelper.args(checkKey, new LicenseStamp(stampKey, name));
      Method stampMethod = ReflectionHelper.method(-6632103706593667172L, key);
      Object stamped;
      try {
        stamped = stampMethod.invoke(target, stampArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Date)stamped;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public String describe(long key) {
    try {
      Object[] args = ReflectionHelper.args(key ^ 0x41D67B531E31L);
      Method method = ReflectionHelper.method(1690361505231934186L, key);
      try {
        return (String)method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private char computeCheckChar(int high, int low) {
    try {
      long combined = (long) high << 32 | (long) low << 32 >>> 32;
      long stateKey = combined ^ 0x6710A976D71CL;
      long handlerKey = combined ^ 0x2AD343E5C077L;
      long digestKey = combined ^ 0x46E7BCB5CBEBL;
      int digestHigh = (int)(digestKey >>> 32);
      int digestLow = (int)(digestKey << 32 >>> 32);
      long charKey = combined ^ 0x74938AD75923L;
      Object[] stateArgs = ReflectionHelper.args(stateKey);
      Method stateMethod = ReflectionHelper.method(-2539373638858430342L, combined);
      Object state;
      try {
        state = stateMethod.invoke(this, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] handlerArgs = ReflectionHelper.args(handlerKey, new ExceptionTrap());
      Method handlerMethod = ReflectionHelper.method(-2397223868004783407L, combined);
      Object handled;
      try {
        handled = handlerMethod.invoke(state, handlerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] digestArgs = ReflectionHelper.args(String.valueOf(handled), digestHigh, digestLow);
      Method digestMethod = ReflectionHelper.method(-2556790795136421927L, combined);
      Object digest;
      try {
        digest = digestMethod.invoke(null, digestArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] charArgs = ReflectionHelper.args(charKey, digest);
      Method charMethod = ReflectionHelper.method(-2556189553223710084L, combined);
      try {
        return (Character)charMethod.invoke(null, charArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean checkParity(long key) {
    try {
      long mixed = key ^ 0x58A8A4489626L;
      int high = (int)(mixed >>> 32);
      int low = (int)(mixed << 32 >>> 32);
      int expected = FeatureFlags.isPrimary() ? 1 : 0;
      try {
        Object[] args = ReflectionHelper.args(high, low);
        Method method = ReflectionHelper.method(5381266009739596178L, key);
        char code;
        try {
          code = (Character)method.invoke(this, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L) {
          if (expected == 0) {
            return (code & 1) != 0;
          }
          expected = 69;
        }
        return (code == expected ? 1 : 0 & 1) != 0;
      }
      catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean isTrial(long key) {
    try {
      long mixed = key ^ 0x7629CBF1D8C7L;
      int high = (int)(mixed >>> 32);
      int low = (int)(mixed << 32 >>> 32);
      int expected = FeatureFlags.isPrimary() ? 1 : 0;
      try {
        Object[] args = ReflectionHelper.args(high, low);
        Method method = ReflectionHelper.method(310526744711978867L, key);
        char code;
        try {
          code = (Character)method.invoke(this, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L) {
          if (expected == 0) {
            return (code & 1) != 0;
          }
          expected = 70;
        }
        return (code == expected ? 1 : 0 & 1) != 0;
      }
      catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean isCompatible(int high, int low) {
    try {
      long combined = (long) high << 32 | (long) low << 32 >>> 32;
      long checkKey = combined ^ 0x3D2A7CA41A18L;
      Boolean expected = Boolean.TRUE;
      Object target = ReflectionHelper.field(497818158480707050L, combined).get(this);
      Object[] args = ReflectionHelper.args(checkKey, new BooleanCheck());
      Method method = ReflectionHelper.method(347989309514412222L, combined);
      Object result;
      try {
        result = method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return expected.equals(result);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean isExpired(long key) {
    try {
      long mixed = key ^ 0x46C4C5F077F2L;
      int high = (int)(mixed >>> 32);
      int low = (int)(mixed << 32 >>> 32);
      int expected = FeatureFlags.isPrimary() ? 1 : 0;
      try {
        Object[] args = ReflectionHelper.args(high, low);
        Method method = ReflectionHelper.method(-6090548395585212346L, key);
        char code;
        try {
          code = (Character)method.invoke(this, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L) {
          if (expected == 0) {
            return (code & 1) != 0;
          }
          expected = 80;
        }
        return (code == expected ? 1 : 0 & 1) != 0;
      }
      catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean isSupported(int high, int low) {
    try {
      long combined = (long) high << 32 | (long) low << 32 >>> 32;
      long mixed = combined ^ 0x291D97D1A26L;
      int mixedHigh = (int)(mixed >>> 32);
      int mixedLow = (int)(mixed << 32 >>> 32);
      int expected = FeatureFlags.isPrimary() ? 1 : 0;
      try {
        Object[] args = ReflectionHelper.args(mixedHigh, mixedLow);
        Method method = ReflectionHelper.method(-4130290322345550446L, combined);
        char code;
        try {
          code = (Character)method.invoke(this, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (low <= 0) {
          if (expected == 0) {
            return (code & 1) != 0;
          }
          expected = 76;
        }
        return (code == expected ? 1 : 0 & 1) != 0;
      }
      catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean isFeatureEnabled(int high, int low) {
    try {
      long combined = (long) high << 32 | (long) low << 32 >>> 32;
      long mixed = combined ^ 0x6F07EC926BADL;
      int mixedHigh = (int)(mixed >>> 32);
      int mixedLow = (int)(mixed << 32 >>> 32);
      int expected = FeatureFlags.isSecondary() ? 1 : 0;
      try {
        Object[] args = ReflectionHelper.args(mixedHigh, mixedLow);
        Method method = ReflectionHelper.method(-5249737821782840295L, combined);
        char code;
        try {
          code = (Character)method.invoke(this, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (high > 0) {
          if (expected != 0) {
            return (code & 1) != 0;
          }
          expected = 79;
        }
        return (code == expected ? 1 : 0 & 1) != 0;
      }
      catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public int getSeatCount(long key) {
    return 0;
  }

  @Override
  public Date getExpiryDate(long key) {
    try {
      long handlerKey = key ^ 0x195CD82F8856L;
      long dateKey = key ^ 0xF8DA46F8361L;
      int dateHigh = (int)(dateKey >>> 32);
      int dateLow = (int)(dateKey << 32 >>> 32);
      boolean primary = FeatureFlags.isPrimary();
      Object target = ReflectionHelper.field(-7735285797591392348L, key).get(this);
      Object[] handlerArgs = ReflectionHelper.args(handlerKey, new ExceptionTrap());
      Method handlerMethod = ReflectionHelper.method(-7594641168957775120L, key);
      Object handled;
      try {
        handled = handlerMethod.invoke(target, handlerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] parseArgs = ReflectionHelper.args(dateHigh, dateLow, String.valueOf(handled));
      Method parseMethod = ReflectionHelper.method(-7734948444922554921L, key);
      Date date;
      try {
        date = (Date)parseMethod.invoke(null, parseArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        return primary ? date != null ? date : new Date() : date;
      }
      catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static void fail(int i) {
    try {
      long key = 137485280489621L;
      boolean primary = FeatureFlags.isPrimary();
      String format;
      switch (i) {
        case 3:
        case 4:
        case 5:
        case 6:
          format = decodeString(917621070 + 3885, -917621070 - 486, (int) key);
          break;
        default:
          format = decodeString(917621070 + 3884, -917621070 - 13252, (int) key);
          break;
      }
      int size = i;
      if (primary) {
        switch (i) {
          case 3:
          case 4:
          case 5:
          case 6:
            size = 2;
            break;
          default:
            size = 3;
            break;
        }
      }
      Object[] args = new Object[size];
      if (primary) {
        switch (i) {
          case 1:
            args[0] = decodeString(917621070 + 3887, -917621070 - -4561, (int) key);
            break;
          case 2:
            args[0] = decodeString(917621070 + 3888, -917621070 - -13417, (int) key);
            break;
          case 3:
          case 4:
          case 5:
          case 6:
            args[0] = decodeString(917621070 + 3889, 917621070 - 13637, (int) key);
            break;
          default:
            args[0] = decodeString(917621070 + 3886, 917621070 - 6408, (int) key);
            break;
        }
      }
      // Without the primary flag every later branch runs as well
      switch (i) {
        default:
          args[1] = decodeString(917621070 + 3874, -917621070 - -8144, (int) key);
          if (primary) {
            break;
          }
        case 3:
          args[1] = decodeString(917621070 + 3875, -917621070 - 6668, (int) key);
          if (primary) {
            break;
          }
        case 4:
          args[1] = decodeString(917621070 + 3876, 917621070 - 1297, (int) key);
          if (primary) {
            break;
          }
        case 5:
          args[1] = decodeString(917621070 + 3877, 917621070 + 6825, (int) key);
          if (primary) {
            break;
          }
        case 6:
          args[1] = decodeString(917621070 + 3878, 917621070 - 8627, (int) key);
          break;
      }
      switch (i) {
        case 3:
        case 4:
        case 5:
        case 6:
          break;
        default:
          args[2] = decodeString(917621070 + 3879, -917621070 - 13407, (int) key);
          break;
      }
      String message = String.format(format, args);
      RuntimeException exception;
      switch (i) {
        case 3:
        case 4:
        case 5:
        case 6:
          exception = new IllegalStateException(message);
          break;
        default:
          exception = new IllegalArgumentException(message);
          break;
      }
      throw exception;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Exception unwrap(Exception e) {
    return e;
  }

  private static String decodeString(int selector, int seed, int key) {
    int ind = (selector ^ key ^ 0xffffe8ed) & 0xffff;
    if (decodedStrings[ind] == null) {
      char[] enc = encodedStrings[ind].toCharArray();
      int shift;
      switch (enc[0] & 255) {
        case 0:
          shift = 28;
          break;
        case 1:
          shift = 35;
          break;
        case 2:
          shift = 205;
          break;
        case 3:
          shift = 12;
          break;
        case 4:
          shift = 55;
          break;
        case 5:
          shift = 113;
          break;
        case 6:
          shift = 184;
          break;
        case 7:
          shift = 231;
          break;
        case 8:
          shift = 239;
          break;
        case 9:
          shift = 111;
          break;
        case 10:
          shift = 207;
          break;
        case 11:
          shift = 93;
          break;
        case 12:
          shift = 73;
          break;
        case 13:
          shift = 131;
          break;
        case 14:
          shift = 146;
          break;
        case 15:
          shift = 151;
          break;
        case 16:
          shift = 95;
          break;
        case 17:
          shift = 98;
          break;
        case 18:
          shift = 23;
          break;
        case 19:
          shift = 61;
          break;
        case 20:
          shift = 176;
          break;
        case 21:
          shift = 186;
          break;
        case 22:
          shift = 234;
          break;
        case 23:
          shift = 19;
          break;
        case 24:
          shift = 121;
          break;
        case 25:
          shift = 42;
          break;
        case 26:
          shift = 105;
          break;
        case 27:
          shift = 218;
          break;
        case 28:
          shift = 115;
          break;
        case 29:
          shift = 152;
          break;
        case 30:
          shift = 96;
          break;
        case 31:
          shift = 209;
          break;
        case 32:
          shift = 125;
          break;
        case 33:
          shift = 71;
          break;
        case 34:
          shift = 128;
          break;
        case 35:
          shift = 27;
          break;
        case 36:
          shift = 22;
          break;
        case 37:
          shift = 198;
          break;
        case 38:
          shift = 43;
          break;
        case 39:
          shift = 139;
          break;
        case 40:
          shift = 106;
          break;
        case 41:
          shift = 57;
          break;
        case 42:
          shift = 83;
          break;
        case 43:
          shift = 120;
          break;
        case 44:
          shift = 149;
          break;
        case 45:
          shift = 24;
          break;
        case 46:
          shift = 116;
          break;
        case 47:
          shift = 15;
          break;
        case 48:
          shift = 63;
          break;
        case 49:
          shift = 253;
          break;
        case 50:
          shift = 51;
          break;
        case 51:
          shift = 65;
          break;
        case 52:
          shift = 100;
          break;
        case 53:
          shift = 148;
          break;
        case 54:
          shift = 62;
          break;
        case 55:
          shift = 88;
          break;
        case 56:
          shift = 162;
          break;
        case 57:
          shift = 179;
          break;
        case 58:
          shift = 53;
          break;
        case 59:
          shift = 84;
          break;
        case 60:
          shift = 109;
          break;
        case 61:
          shift = 195;
          break;
        case 62:
          shift = 110;
          break;
        case 63:
          shift = 18;
          break;
        case 64:
          shift = 33;
          break;
        case 65:
          shift = 196;
          break;
        case 66:
          shift = 94;
          break;
        case 67:
          shift = 10;
          break;
        case 68:
          shift = 134;
          break;
        case 69:
          shift = 187;
          break;
        case 70:
          shift = 86;
          break;
        case 71:
          shift = 45;
          break;
        case 72:
          shift = 87;
          break;
        case 73:
          shift = 122;
          break;
        case 74:
          shift = 126;
          break;
        case 75:
          shift = 221;
          break;
        case 76:
          shift = 189;
          break;
        case 77:
          shift = 127;
          break;
        case 78:
          shift = 191;
          break;
        case 79:
          shift = 174;
          break;
        case 80:
          shift = 243;
          break;
        case 81:
          shift = 200;
          break;
        case 82:
          shift = 102;
          break;
        case 83:
          shift = 72;
          break;
        case 84:
          shift = 69;
          break;
        case 85:
          shift = 0;
          break;
        case 86:
          shift = 171;
          break;
        case 87:
          shift = 242;
          break;
        case 88:
          shift = 197;
          break;
        case 89:
          shift = 29;
          break;
        case 90:
          shift = 48;
          break;
        case 91:
          shift = 216;
          break;
        case 92:
          shift = 101;
          break;
        case 93:
          shift = 20;
          break;
        case 94:
          shift = 164;
          break;
        case 95:
          shift = 4;
          break;
        case 96:
          shift = 220;
          break;
        case 97:
          shift = 181;
          break;
        case 98:
          shift = 77;
          break;
        case 99:
          shift = 118;
          break;
        case 100:
          shift = 79;
          break;
        case 101:
          shift = 40;
          break;
        case 102:
          shift = 245;
          break;
        case 103:
          shift = 180;
          break;
        case 104:
          shift = 163;
          break;
        case 105:
          shift = 54;
          break;
        case 106:
          shift = 229;
          break;
        case 107:
          shift = 14;
          break;
        case 108:
          shift = 91;
          break;
        case 109:
          shift = 213;
          break;
        case 110:
          shift = 228;
          break;
        case 111:
          shift = 50;
          break;
        case 112:
          shift = 190;
          break;
        case 113:
          shift = 6;
          break;
        case 114:
          shift = 74;
          break;
        case 115:
          shift = 230;
          break;
        case 116:
          shift = 136;
          break;
        case 117:
          shift = 46;
          break;
        case 118:
          shift = 26;
          break;
        case 119:
          shift = 214;
          break;
        case 120:
          shift = 192;
          break;
        case 121:
          shift = 157;
          break;
        case 122:
          shift = 47;
          break;
        case 123:
          shift = 21;
          break;
        case 124:
          shift = 119;
          break;
        case 125:
          shift = 129;
          break;
        case 126:
          shift = 255;
          break;
        case 127:
          shift = 170;
          break;
        case 128:
          shift = 13;
          break;
        case 129:
          shift = 80;
          break;
        case 130:
          shift = 159;
          break;
        case 131:
          shift = 215;
          break;
        case 132:
          shift = 161;
          break;
        case 133:
          shift = 154;
          break;
        case 134:
          shift = 172;
          break;
        case 135:
          shift = 188;
          break;
        case 136:
          shift = 68;
          break;
        case 137:
          shift = 145;
          break;
        case 138:
          shift = 222;
          break;
        case 139:
          shift = 206;
          break;
        case 140:
          shift = 52;
          break;
        case 141:
          shift = 117;
          break;
        case 142:
          shift = 211;
          break;
        case 143:
          shift = 38;
          break;
        case 144:
          shift = 64;
          break;
        case 145:
          shift = 7;
          break;
        case 146:
          shift = 144;
          break;
        case 147:
          shift = 210;
          break;
        case 148:
          shift = 1;
          break;
        case 149:
          shift = 70;
          break;
        case 150:
          shift = 219;
          break;
        case 151:
          shift = 8;
          break;
        case 152:
          shift = 158;
          break;
        case 153:
          shift = 112;
          break;
        case 154:
          shift = 32;
          break;
        case 155:
          shift = 132;
          break;
        case 156:
          shift = 156;
          break;
        case 157:
          shift = 56;
          break;
        case 158:
          shift = 224;
          break;
        case 159:
          shift = 107;
          break;
        case 160:
          shift = 185;
          break;
        case 161:
          shift = 41;
          break;
        case 162:
          shift = 150;
          break;
        case 163:
          shift = 78;
          break;
        case 164:
          shift = 193;
          break;
        case 165:
          shift = 81;
          break;
        case 166:
          shift = 5;
          break;
        case 167:
          shift = 138;
          break;
        case 168:
          shift = 3;
          break;
        case 169:
          shift = 103;
          break;
        case 170:
          shift = 232;
          break;
        case 171:
          shift = 212;
          break;
        case 172:
          shift = 82;
          break;
        case 173:
          shift = 92;
          break;
        case 174:
          shift = 25;
          break;
        case 175:
          shift = 49;
          break;
        case 176:
          shift = 58;
          break;
        case 177:
          shift = 236;
          break;
        case 178:
          shift = 178;
          break;
        case 179:
          shift = 227;
          break;
        case 180:
          shift = 247;
          break;
        case 181:
          shift = 60;
          break;
        case 182:
          shift = 141;
          break;
        case 183:
          shift = 16;
          break;
        case 184:
          shift = 133;
          break;
        case 185:
          shift = 173;
          break;
        case 186:
          shift = 142;
          break;
        case 187:
          shift = 9;
          break;
        case 188:
          shift = 249;
          break;
        case 189:
          shift = 85;
          break;
        case 190:
          shift = 137;
          break;
        case 191:
          shift = 104;
          break;
        case 192:
          shift = 59;
          break;
        case 193:
          shift = 166;
          break;
        case 194:
          shift = 44;
          break;
        case 195:
          shift = 244;
          break;
        case 196:
          shift = 147;
          break;
        case 197:
          shift = 194;
          break;
        case 198:
          shift = 90;
          break;
        case 199:
          shift = 67;
          break;
        case 200:
          shift = 204;
          break;
        case 201:
          shift = 39;
          break;
        case 202:
          shift = 130;
          break;
        case 203:
          shift = 208;
          break;
        case 204:
          shift = 251;
          break;
        case 205:
          shift = 97;
          break;
        case 206:
          shift = 177;
          break;
        case 207:
          shift = 235;
          break;
        case 208:
          shift = 217;
          break;
        case 209:
          shift = 17;
          break;
        case 210:
          shift = 199;
          break;
        case 211:
          shift = 203;
          break;
        case 212:
          shift = 124;
          break;
        case 213:
          shift = 123;
          break;
        case 214:
          shift = 238;
          break;
        case 215:
          shift = 34;
          break;
        case 216:
          shift = 225;
          break;
        case 217:
          shift = 108;
          break;
        case 218:
          shift = 252;
          break;
        case 219:
          shift = 175;
          break;
        case 220:
          shift = 153;
          break;
        case 221:
          shift = 183;
          break;
        case 222:
          shift = 76;
          break;
        case 223:
          shift = 37;
          break;
        case 224:
          shift = 250;
          break;
        case 225:
          shift = 66;
          break;
        case 226:
          shift = 11;
          break;
        case 227:
          shift = 248;
          break;
        case 228:
          shift = 2;
          break;
        case 229:
          shift = 237;
          break;
        case 230:
          shift = 233;
          break;
        case 231:
          shift = 140;
          break;
        case 232:
          shift = 135;
          break;
        case 233:
          shift = 36;
          break;
        case 234:
          shift = 165;
          break;
        case 235:
          shift = 143;
          break;
        case 236:
          shift = 226;
          break;
        case 237:
          shift = 223;
          break;
        case 238:
          shift = 241;
          break;
        case 239:
          shift = 75;
          break;
        case 240:
          shift = 167;
          break;
        case 241:
          shift = 30;
          break;
        case 242:
          shift = 182;
          break;
        case 243:
          shift = 168;
          break;
        case 244:
          shift = 202;
          break;
        case 245:
          shift = 169;
          break;
        case 246:
          shift = 114;
          break;
        case 247:
          shift = 201;
          break;
        case 248:
          shift = 31;
          break;
        case 249:
          shift = 240;
          break;
        case 250:
          shift = 254;
          break;
        case 251:
          shift = 99;
          break;
        case 252:
          shift = 246;
          break;
        case 253:
          shift = 155;
          break;
        case 254:
          shift = 160;
          break;
        default:
          shift = 89;
      }
      int mixed = (seed ^ key) & 0xff;
      int evenKey = mixed - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      mixed = ((seed ^ key) & 0xffff) >>> 8;
      int oddKey = mixed - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int j = 0; j < enc.length; ++j) {
        if (j % 2 == 0) {
          enc[j] ^= (char) evenKey;
          evenKey = ((evenKey << 5) | (evenKey >>> 3)) ^ enc[j];
          evenKey &= 0xff;
        } else {
          enc[j] ^= (char) oddKey;
          oddKey = ((oddKey << 5) | (oddKey >>> 3)) ^ enc[j];
          oddKey &= 0xff;
        }
      }
      decodedStrings[ind] = new String(enc).intern();
    }
    return decodedStrings[ind];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thRowable) throws T {
    throw (T) thRowable;
  }
}
