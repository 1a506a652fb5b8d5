package com.jetbrains.certs;

import com.intellij.account.license.check.LookupFailure;
import com.intellij.ide.session.ClientSession;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.config.xml.ValidationResult;
import com.jetbrains.config.xml.ValidatorOwner;
import com.jetbrains.config.xml.crypto.shaded.rsa.params.RsaKeyParams;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertificateChainValidator {
  private final ValidatorOwner cert;
  private static ClientSession[] pending;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Decodes the packed string table used by decodeString
  static {
    String[] encoded = new String[8];
    ClientSession[] flags = new ClientSession[2];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char chunkLength = '\u0005';
    int offset = -1;
    setPending(flags);
    outer:
    while (true) {
      int key = 77;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int mode = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int xorKey = key;
        int decoding;
        if (charCount <= 1) {
          decoding = 0;
        }
        else {
          decoding = 1;
        }
        while (true) {
          if (decoding != 0) {
            if (limit <= index) {
              String decoded = new String(buffer).intern();
              switch (mode) {
                case 0:
                  encoded[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encodedStrings = encoded;
                  decodedStrings = new String[8];
                  break outer;
                default:
                  encoded[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = 'P';
                  offset = -1;
                  break;
              }
              key = 76;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            decoding = 0;
            continue;
          }
          int currentKey = xorKey;
          char[] target = buffer;
          int position = index;
          while (true) {
            char original = target[position];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 66;
                break;
              case 1:
                mask = 31;
                break;
              case 2:
                mask = 113;
                break;
              case 3:
                mask = 42;
                break;
              case 4:
                mask = 86;
                break;
              case 5:
                mask = 92;
                break;
              default:
                mask = 54;
                break;
            }
            target[position] = (char) (original ^ (currentKey ^ mask));
            index++;
            if (xorKey != 0) {
              decoding = 1;
              break;
            }
            currentKey = xorKey;
            target = buffer;
            position = xorKey;
          }
        }
      }
    }
  }

  public CertificateChainValidator(ValidatorOwner owner) {
    this.cert = owner;
  }

  @NotNull
  protected Object parseCertificate(long seed) throws Exception {
    try {
      Object[] factoryArgs = ReflectionHelper.args(
        decodeString(-1760270100 - -(char) -27088, 1760270100 - 25514, (int) seed));
      Method factoryMethod = ReflectionHelper.method(-1211003481096601534L, seed);
      Object certificateFactory;
      try {
        certificateFactory = factoryMethod.invoke(null, factoryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object owner = ReflectionHelper.field(-1210691025178858475L, seed).get(this);
      Object[] parseArgs = ReflectionHelper.args(
        new ByteArrayInputStream((byte[]) ReflectionHelper.field(-1359933752480345265L, seed).get(owner)));
      Method parseMethod = ReflectionHelper.method(-1211432676559455977L, seed);
      try {
        return (Certificate) parseMethod.invoke(certificateFactory, parseArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  public final Object validateChain(
    byte[] targetCertificate, int keyHigh, Collection extraCertificates, int checkRevoked, boolean checkValidityDates
  ) throws Exception {
    try {
      long seed = (long) keyHigh << 32 | (long) checkRevoked << 32 >>> 32;
      long anchorSeed = seed ^ 0x473054165925L;
      long signerSeed = seed ^ 0x2dcb7e38424aL;
      long keySeed = seed ^ 0x348dfb1f180fL;
      long verifySeed = seed ^ 0x4830500ffdbbL;
      int verifyHigh = (int) (verifySeed >>> 32);
      int verifyLow = (int) (verifySeed << 32 >>> 32);
      long resultSeed = seed ^ 0x4c29b91f832aL;
      Object[] factoryArgs = ReflectionHelper.args(
        decodeString(-1023263490 - -26938, -1023263490 - -(char) -25051, (int) seed));
      Method factoryMethod = ReflectionHelper.method(-5326384036964230809L, seed);
      CertificateFactory certFactory;
      try {
        certFactory = (CertificateFactory) factoryMethod.invoke(null, factoryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object owner = ReflectionHelper.field(-5325640850051189456L, seed).get(this);
      Object[] chainArgs = ReflectionHelper.args(
        new ByteArrayInputStream((byte[]) ReflectionHelper.field(-5474276896840738560L, seed).get(owner)));
      Method chainMethod = ReflectionHelper.method(-5326430386231057228L, seed);
      Collection certificateChain;
      try {
        certificateChain = (Collection) chainMethod.invoke(certFactory, chainArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] targetArgs = ReflectionHelper.args(new ByteArrayInputStream(targetCertificate));
      Method parseMethod = ReflectionHelper.method(-5326237363212836814L, seed);
      Object parsedTarget;
      try {
        parsedTarget = parseMethod.invoke(certFactory, targetArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      X509Certificate targetCert = (X509Certificate) parsedTarget;
      Set allCertificates = new HashSet<>();
      ClientSession[] flags = getPending();
      allCertificates.add(targetCert);
      boolean validationResult = false;
      int failureType = 0;
      try {
        Object[] anchorArgs = ReflectionHelper.args(anchorSeed);
        Method anchorMethod = ReflectionHelper.method(-5327661280346093748L, seed);
        Object anchor;
        try {
          anchor = anchorMethod.invoke(this, anchorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        X509Certificate trustAnchorCert = (X509Certificate) anchor;
        X509CertSelector selector = new X509CertSelector();
        Object[] selectorArgs = ReflectionHelper.args(targetCert);
        Method selectorMethod = ReflectionHelper.method(-5326315523636660548L, seed);
        try {
          selectorMethod.invoke(selector, selectorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        PKIXBuilderParameters certificateVerifier = new PKIXBuilderParameters(
          Collections.singleton(new TrustAnchor(trustAnchorCert, null)),
          selector);
        revocationSetup:
        {
          PKIXBuilderParameters targetParameters;
          Object dateSource;
          applyDate:
          {
            loadDate:
            {
              Exception e;
              try {
                targetParameters = certificateVerifier;
                dateSource = flags;
                if (checkRevoked >= 0) {
                  break applyDate;
                }
                if (dateSource == null) {
                  break loadDate;
                }
                try {
                  Object[] revocationArgs = ReflectionHelper.args(false);
                  Method revocationMethod = ReflectionHelper.method(-5326125268109036463L, seed);
                  try {
                    revocationMethod.invoke(targetParameters, revocationArgs);
                  }
                  catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                  if (!checkValidityDates) {
                    targetParameters = certificateVerifier;
                    break loadDate;
                  }
                  break revocationSetup;
                }
                catch (Exception e1) {
                  e = e1;
                }
              }
              catch (Exception e1) {
                try {
                  throw wrapException(e1);
                }
                catch (Exception e2) {
                  e = e2;
                }
              }
              throw wrapException(e);
            }
            Object[] dateArgs = ReflectionHelper.noArgs();
            Method dateMethod = ReflectionHelper.method(-5326198289007086818L, seed);
            try {
              dateSource = dateMethod.invoke(targetCert, dateArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] setDateArgs = ReflectionHelper.args(dateSource);
          Method setDateMethod = ReflectionHelper.method(-5325934487370392014L, seed);
          try {
            setDateMethod.invoke(targetParameters, setDateArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Iterator extraIterator = extraCertificates.iterator();
        collectCerts:
        while (true) {
          Object builder;
          build:
          {
            createBuilder:
            {
              if (extraIterator.hasNext()) {
                byte[] encodedCert = (byte[]) extraIterator.next();
                do {
                  try {
                    Object[] certArgs = ReflectionHelper.args(new ByteArrayInputStream(encodedCert));
                    Method certMethod = ReflectionHelper.method(-5326237363212836814L, seed);
                    Certificate certificate;
                    try {
                      certificate = (Certificate) certMethod.invoke(certFactory, certArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    allCertificates.add(certificate);
                    builder = flags;
                    if (checkRevoked > 0) {
                      break build;
                    }
                    if (builder == null) {
                      break createBuilder;
                    }
                    if (flags != null) {
                      continue collectCerts;
                    }
                  }
                  catch (Exception e) {
                    throw wrapException(e);
                  }
                } while (checkRevoked > 0);
              }
              Object[] storeArgs = ReflectionHelper.args(
                decodeString(-1023263490 - -26941, -1023263490 - -(char) -20454, (int) seed),
                new CollectionCertStoreParameters(allCertificates));
              Method storeMethod = ReflectionHelper.method(-5327730365904330335L, seed);
              Object certStore;
              try {
                certStore = storeMethod.invoke(null, storeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] addStoreArgs = ReflectionHelper.args(certStore);
              Method addStoreMethod = ReflectionHelper.method(-5326006650878346025L, seed);
              try {
                addStoreMethod.invoke(certificateVerifier, addStoreArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] builderArgs = ReflectionHelper.args(
              decodeString(-1023263490 - -26940, -1023263490 - -(char) -20653, (int) seed));
            Method builderMethod = ReflectionHelper.method(-5327484107977833420L, seed);
            try {
              builder = builderMethod.invoke(null, builderArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] buildArgs = ReflectionHelper.args(certificateVerifier);
          Method buildMethod = ReflectionHelper.method(-5325798476633645942L, seed);
          Object builderResult;
          try {
            builderResult = buildMethod.invoke(builder, buildArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] pathArgs = ReflectionHelper.noArgs();
          Method pathMethod = ReflectionHelper.method(-5325899033327837816L, seed);
          CertPath certPath;
          try {
            certPath = (CertPath) pathMethod.invoke(builderResult, pathArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Exception e;
          validatePath:
          {
            boolean pathValid;
            try {
              Object validator = certPath;
              if (keyHigh > 0) {
                if (validator == null) {
                  break;
                }
                try {
                  Object[] validatorArgs = ReflectionHelper.args(
                    decodeString(-1023263490 - -26943, 1023263490 - (char) -27999, (int) seed));
                  Method validatorMethod = ReflectionHelper.method(-5327596808145414187L, seed);
                  try {
                    validator = validatorMethod.invoke(null, validatorArgs);
                  }
                  catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                }
                catch (Exception e1) {
                  e = e1;
                  break validatePath;
                }
              }
              try {
                Object[] validateArgs = ReflectionHelper.args(certPath, certificateVerifier);
                Method validateMethod = ReflectionHelper.method(-5325707048379537904L, seed);
                try {
                  pathValid = (CertPathValidatorResult) validateMethod.invoke(validator, validateArgs) != null;
                }
                catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
              }
              catch (Exception e1) {
                e = e1;
                break validatePath;
              }
            }
            catch (Exception e1) {
              try {
                throw wrapException(e1);
              }
              catch (Exception e2) {
                e = e2;
                break validatePath;
              }
            }
            validationResult = pathValid;
            Object[] certificatesArgs = ReflectionHelper.noArgs();
            Method certificatesMethod = ReflectionHelper.method(-5325750937654464272L, seed);
            List pathCertificates;
            try {
              pathCertificates = (List) certificatesMethod.invoke(certPath, certificatesArgs);
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            List checkedCertificates;
            try {
              checkedCertificates = pathCertificates;
              if (flags != null) {
                if (checkedCertificates == null) {
                  break;
                }
                checkedCertificates = pathCertificates;
              }
            }
            catch (Exception e1) {
              throw wrapException(e1);
            }
            if (!checkedCertificates.isEmpty()) {
              List certificateList = new ArrayList<>(pathCertificates);
              certificateList.add(trustAnchorCert);
              X509Certificate subjectCert = null;
              Iterator listIterator = certificateList.iterator();
              ClientSession[] loopFlags;
              do {
                if (!listIterator.hasNext()) {
                  break;
                }
                Certificate listed = (Certificate) listIterator.next();
                X509Certificate nextCert = (X509Certificate) X509Certificate.class
                  .cast(listed);
                checkLink:
                {
                  X509Certificate keyCert;
                  Object[] keyArgs;
                  readKey:
                  {
                    plainArgs:
                    {
                      Exception e1;
                      useNext:
                      {
                        firstCert:
                        {
                          Exception e2;
                          try {
                            if (keyHigh <= 0 || flags == null) {
                              break;
                            }
                            try {
                              keyCert = subjectCert;
                              keyArgs = flags;
                              if (checkRevoked <= 0) {
                                if (keyArgs != null) {
                                  if (keyCert == null) {
                                    break firstCert;
                                  }
                                  break useNext;
                                }
                                break plainArgs;
                              }
                              break readKey;
                            }
                            catch (Exception e3) {
                              e2 = e3;
                            }
                          }
                          catch (Exception e3) {
                            try {
                              throw wrapException(e3);
                            }
                            catch (Exception e4) {
                              e2 = e4;
                            }
                          }
                          throw wrapException(e2);
                        }
                        subjectCert = nextCert;
                        try {
                          loopFlags = flags;
                          if (keyHigh <= 0) {
                            continue;
                          }
                          if (loopFlags != null) {
                            break checkLink;
                          }
                        }
                        catch (Exception e2) {
                          e1 = e2;
                          throw wrapException(e1);
                        }
                      }
                      try {
                        keyCert = nextCert;
                        break plainArgs;
                      }
                      catch (Exception e2) {
                        e1 = e2;
                      }
                      throw wrapException(e1);
                    }
                    keyArgs = ReflectionHelper.noArgs();
                  }
                  Method keyMethod = ReflectionHelper.method(-5300772247391314187L, seed);
                  PublicKey issuerKey;
                  try {
                    issuerKey = (PublicKey) keyMethod.invoke(keyCert, keyArgs);
                  }
                  catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                  Object[] algorithmArgs = ReflectionHelper.noArgs();
                  Method algorithmMethod = ReflectionHelper.method(-5327379193992216533L, seed);
                  String sigAlgName;
                  try {
                    sigAlgName = (String) algorithmMethod.invoke(subjectCert, algorithmArgs);
                  }
                  catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                  Object[] specArgs = ReflectionHelper.args(signerSeed, sigAlgName);
                  Method specMethod = ReflectionHelper.method(-5322567204407919406L, seed);
                  ValidatorOwner signatureSpec;
                  try {
                    signatureSpec = (ValidatorOwner) specMethod.invoke(null, specArgs);
                  }
                  catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                  signatureChecked:
                  {
                    Object signatureSource;
                    verifyWithSignature:
                    {
                      createSignature:
                      {
                        boolean signatureValid;
                        rsaDone:
                        {
                          rsaVerify:
                          {
                            Exception e2;
                            try {
                              signatureSource = signatureSpec;
                              if (keyHigh < 0) {
                                break verifyWithSignature;
                              }
                              if (signatureSource == null) {
                                break createSignature;
                              }
                              try {
                                signatureValid = issuerKey instanceof RSAPublicKey;
                                if (flags != null) {
                                  if (signatureValid) {
                                    break rsaVerify;
                                  }
                                  break createSignature;
                                }
                                break rsaDone;
                              }
                              catch (Exception e3) {
                                e2 = e3;
                              }
                            }
                            catch (Exception e3) {
                              try {
                                throw wrapException(e3);
                              }
                              catch (Exception e4) {
                                e2 = e4;
                              }
                            }
                            throw wrapException(e2);
                          }
                          RSAPublicKey rsaKey = (RSAPublicKey) RSAPublicKey.class.cast(issuerKey);
                          Object[] firstComponentArgs = ReflectionHelper.noArgs();
                          Method firstComponentMethod = ReflectionHelper.method(-5322417047574707391L, seed);
                          BigInteger firstComponent;
                          try {
                            firstComponent = (BigInteger) firstComponentMethod.invoke(rsaKey, firstComponentArgs);
                          }
                          catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                          }
                          RSAPublicKey rsaKey1 = (RSAPublicKey) RSAPublicKey.class.cast(issuerKey);
                          Object[] secondComponentArgs = ReflectionHelper.noArgs();
                          Method secondComponentMethod = ReflectionHelper.method(-5322513408163573562L, seed);
                          BigInteger secondComponent;
                          try {
                            secondComponent = (BigInteger) secondComponentMethod.invoke(rsaKey1, secondComponentArgs);
                          }
                          catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                          }
                          RsaKeyParams signatureValue = new RsaKeyParams(
                            false,
                            firstComponent, secondComponent, keySeed);
                          Object[] tbsArgs = ReflectionHelper.noArgs();
                          Method tbsMethod = ReflectionHelper.method(-5327411616623546431L, seed);
                          byte[] tbsBytes;
                          try {
                            tbsBytes = (byte[]) tbsMethod.invoke(subjectCert, tbsArgs);
                          }
                          catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                          }
                          Object[] signatureArgs = ReflectionHelper.noArgs();
                          Method signatureMethod = ReflectionHelper.method(-5327236524769816692L, seed);
                          byte[] signatureBytes;
                          try {
                            signatureBytes = (byte[]) signatureMethod.invoke(subjectCert, signatureArgs);
                          }
                          catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                          }
                          Object[] verifyArgs = ReflectionHelper.args(
                            signatureSpec, verifyHigh, signatureValue, tbsBytes, verifyLow, signatureBytes);
                          Method verifyMethod = ReflectionHelper.method(-5322328251813324392L, seed);
                          try {
                            signatureValid = (Boolean) verifyMethod.invoke(null, verifyArgs);
                          }
                          catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                          }
                        }
                        validationResult = signatureValid;
                        if (keyHigh <= 0 || flags != null) {
                          break signatureChecked;
                        }
                      }
                      Object[] instanceArgs = ReflectionHelper.args(sigAlgName);
                      Method instanceMethod = ReflectionHelper.method(-5207421827346840688L, seed);
                      try {
                        signatureSource = instanceMethod.invoke(null, instanceArgs);
                      }
                      catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                      }
                    }
                    Signature signature = (Signature) signatureSource;
                    Object[] initArgs = ReflectionHelper.args(issuerKey);
                    Method initMethod = ReflectionHelper.method(-5327287955185306967L, seed);
                    try {
                      initMethod.invoke(signature, initArgs);
                    }
                    catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                    Object[] tbsArgs = ReflectionHelper.noArgs();
                    Method tbsMethod = ReflectionHelper.method(-5327411616623546431L, seed);
                    byte[] tbsBytes;
                    try {
                      tbsBytes = (byte[]) tbsMethod.invoke(subjectCert, tbsArgs);
                    }
                    catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                    Object[] updateArgs = ReflectionHelper.args(tbsBytes);
                    Method updateMethod = ReflectionHelper.method(-5213757029460962998L, seed);
                    try {
                      updateMethod.invoke(signature, updateArgs);
                    }
                    catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                    Object[] signatureArgs = ReflectionHelper.noArgs();
                    Method signatureMethod = ReflectionHelper.method(-5327236524769816692L, seed);
                    byte[] signatureBytes;
                    try {
                      signatureBytes = (byte[]) signatureMethod.invoke(subjectCert, signatureArgs);
                    }
                    catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                    Object[] verifyArgs = ReflectionHelper.args(signatureBytes);
                    Method verifyMethod = ReflectionHelper.method(-5213488754854863353L, seed);
                    try {
                      validationResult = (Boolean) verifyMethod.invoke(signature, verifyArgs);
                    }
                    catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                  }
                  boolean keyValid;
                  keyChecked:
                  {
                    keyAccepted:
                    {
                      keyRejected:
                      {
                        Exception e1;
                        rethrowFirst:
                        {
                          Exception e2;
                          rethrowSecond:
                          {
                            Exception e3;
                            rethrowThird:
                            {
                              Exception e4;
                              try {
                                keyValid = validationResult;
                                if (flags == null) {
                                  break keyChecked;
                                }
                                try {
                                  if (keyValid) {
                                    try {
                                      keyValid = issuerKey instanceof RSAPublicKey;
                                      if (flags != null) {
                                        try {
                                          if (keyValid) {
                                            try {
                                              RSAPublicKey rsaKey = (RSAPublicKey) RSAPublicKey.class
                                                .cast(issuerKey);
                                              Object[] exponentArgs = ReflectionHelper.noArgs();
                                              Method exponentMethod = ReflectionHelper.method(-5322513408163573562L, seed);
                                              Object exponentValue;
                                              try {
                                                exponentValue = exponentMethod.invoke(rsaKey, exponentArgs);
                                              }
                                              catch (InvocationTargetException e5) {
                                                throw e5.getTargetException();
                                              }
                                              RSAPublicKey rsaKey1 = (RSAPublicKey) RSAPublicKey.class
                                                .cast(issuerKey);
                                              Object[] modulusArgs = ReflectionHelper.noArgs();
                                              Method modulusMethod = ReflectionHelper.method(-5322417047574707391L, seed);
                                              Object modulusValue;
                                              try {
                                                modulusValue = modulusMethod.invoke(rsaKey1, modulusArgs);
                                              }
                                              catch (InvocationTargetException e5) {
                                                throw e5.getTargetException();
                                              }
                                              Object[] checkArgs = ReflectionHelper.args(exponentValue, modulusValue);
                                              Method checkMethod = ReflectionHelper.method(-5327088056888854734L, seed);
                                              Supplier keyCheck;
                                              try {
                                                keyCheck = (Supplier) checkMethod.invoke(null, checkArgs);
                                              }
                                              catch (InvocationTargetException e5) {
                                                throw e5.getTargetException();
                                              }
                                              keyValid = (Boolean) keyCheck.get();
                                              if (flags == null) {
                                                break keyChecked;
                                              }
                                              if (!keyValid) {
                                                break keyRejected;
                                              }
                                            }
                                            catch (Exception e5) {
                                              e1 = e5;
                                              break rethrowFirst;
                                            }
                                          }
                                          break keyAccepted;
                                        }
                                        catch (Exception e5) {
                                          e2 = e5;
                                          break rethrowSecond;
                                        }
                                      }
                                      break keyChecked;
                                    }
                                    catch (Exception e5) {
                                      e3 = e5;
                                      break rethrowThird;
                                    }
                                  }
                                  break keyAccepted;
                                }
                                catch (Exception e5) {
                                  e4 = e5;
                                }
                              }
                              catch (Exception e5) {
                                try {
                                  throw wrapException(e5);
                                }
                                catch (Exception e6) {
                                  e4 = e6;
                                }
                              }
                              try {
                                throw wrapException(e4);
                              }
                              catch (Exception e5) {
                                e3 = e5;
                              }
                            }
                            try {
                              throw wrapException(e3);
                            }
                            catch (Exception e4) {
                              e2 = e4;
                            }
                          }
                          try {
                            throw wrapException(e2);
                          }
                          catch (Exception e3) {
                            e1 = e3;
                          }
                        }
                        throw wrapException(e1);
                      }
                      validationResult = false;
                      failureType = 1;
                    }
                    keyValid = validationResult;
                  }
                  if (!keyValid) {
                    break;
                  }
                  subjectCert = nextCert;
                }
                loopFlags = flags;
              } while (loopFlags != null);
            }
            break;
          }
          throw wrapException(e);
        }
      }
      catch (Exception e) {
        validationResult = false;
        failureType = 2;
      }
      Exception e;
      revocationCheck:
      {
        try {
          if (keyHigh <= 0 || !validationResult) {
            break revocationCheck;
          }
        }
        catch (Exception e1) {
          try {
            throw wrapException(e1);
          }
          catch (Exception e2) {
            e = e2;
            throw wrapException(e);
          }
        }
        Iterator crlIterator = certificateChain.iterator();
        nextCrl:
        while (true) {
          boolean hasNext = crlIterator.hasNext();
          readCrl:
          while (true) {
            Object entry = null;
            int exhausted;
            if (hasNext) {
              entry = crlIterator.next();
              exhausted = 0;
            }
            else {
              exhausted = 1;
            }
            handleCrl:
            while (true) {
              if (exhausted != 0) {
                try {
                  Object[] resultArgs = ReflectionHelper.args(targetCert, resultSeed);
                  Method resultMethod = ReflectionHelper.method(-5228299046989455426L, seed);
                  try {
                    entry = (ValidationResult) resultMethod.invoke(null, resultArgs);
                  }
                  catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                  if (checkRevoked < 0) {
                    int activeCount = ClientSession.activeCount();
                    if (checkRevoked <= 0) {
                      if (activeCount == 0) {
                        return entry;
                      }
                      activeCount = 1;
                    }
                    setPending(new ClientSession[activeCount]);
                    return entry;
                  }
                }
                catch (Exception e1) {
                  throw wrapException(e1);
                }
                exhausted = 0;
                continue;
              }
              CRL verifyTargetCrl = (CRL) entry;
              Iterator certIterator = allCertificates.iterator();
              nextCertificate:
              while (true) {
                hasNext = certIterator.hasNext();
                while (true) {
                  Object checkedCert = null;
                  int certsExhausted;
                  if (hasNext) {
                    checkedCert = certIterator.next();
                    certsExhausted = 0;
                  }
                  else {
                    certsExhausted = 1;
                  }
                  while (true) {
                    if (certsExhausted != 0) {
                      checkedCert = flags;
                      if (checkRevoked <= 0) {
                        if (checkedCert == null) {
                          exhausted = 1;
                          continue handleCrl;
                        }
                        continue nextCrl;
                      }
                      certsExhausted = 0;
                      continue;
                    }
                    Object[] revokedArgs = ReflectionHelper.args((Certificate) checkedCert);
                    Method revokedMethod = ReflectionHelper.method(-5325514002568791991L, seed);
                    try {
                      hasNext = (Boolean) revokedMethod.invoke(verifyTargetCrl, revokedArgs);
                    }
                    catch (InvocationTargetException e1) {
                      throw e1.getTargetException();
                    }
                    if (flags == null) {
                      continue readCrl;
                    }
                    try {
                      if (keyHigh <= 0) {
                        break;
                      }
                      if (hasNext) {
                        throw new RevokedCertificateException(this,
                          decodeString(-1023263490 - -26944, 1023263490 - (char) -16365, (int) seed));
                      }
                    }
                    catch (Exception e1) {
                      throw wrapException(e1);
                    }
                    if (flags != null) {
                      continue nextCertificate;
                    }
                    certsExhausted = 1;
                  }
                }
              }
            }
          }
        }
      }
      String suffix;
      try {
        suffix = failureType > 0
                 ? decodeString(-1023263490 - -26942, -1023263490 - -22772, (int) seed) + failureType + ""
                 : "";
      }
      catch (Exception e1) {
        e = e1;
        throw wrapException(e);
      }
      throw new ChainException(this,
        decodeString(-1023263490 - -26945, 1023263490 - (char) -27290, (int) seed) + suffix);
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static Supplier<Boolean> createModPowCheck(BigInteger exponent, BigInteger modulus) {
    return () -> {
      try {
        long seed = 87313119842422L;
        long powerSeed = seed ^ 0x1440334b5612L;
        ClientSession[] flags = getPending();
        Object[] bitLengthArgs = ReflectionHelper.noArgs();
        Method bitLengthMethod = ReflectionHelper.method(1377607136421764010L, seed);
        int bitLength;
        try {
          bitLength = (Integer) bitLengthMethod.invoke(modulus, bitLengthArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        BigInteger probe = new BigInteger(Math.max(bitLength >> 1, 128), new Random());
        boolean booleanValue;
        result:
        {
          mismatch:
          {
            compared:
            {
              LookupFailure failure;
              try {
                Object[] firstArgs = ReflectionHelper.args(probe);
                Method firstMethod = ReflectionHelper.method(1377810644285125986L, seed);
                Object combined;
                try {
                  combined = firstMethod.invoke(modulus, firstArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] secondArgs = ReflectionHelper.args(modulus);
                Method secondMethod = ReflectionHelper.method(1373958854438824981L, seed);
                Object restored;
                try {
                  restored = secondMethod.invoke(combined, secondArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] equalsArgs = ReflectionHelper.args(restored);
                Method equalsMethod = ReflectionHelper.method(1373867962225147646L, seed);
                try {
                  booleanValue = (Boolean) equalsMethod.invoke(probe, equalsArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (flags == null) {
                  break compared;
                }
                if (!booleanValue) {
                  break mismatch;
                }
              }
              catch (LookupFailure caught) {
                try {
                  throw wrapException(caught);
                }
                catch (LookupFailure rethrown) {
                  failure = rethrown;
                  throw wrapException(failure);
                }
              }
              try {
                Object[] powerArgs = ReflectionHelper.args(exponent, modulus);
                Method powerMethod = ReflectionHelper.method(1377706765581936441L, seed);
                Object expected;
                try {
                  expected = powerMethod.invoke(probe, powerArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] ownPowerArgs = ReflectionHelper.args(probe, exponent, powerSeed, modulus);
                Method ownPowerMethod = ReflectionHelper.method(1377919270734601314L, seed);
                Object actual;
                try {
                  actual = ownPowerMethod.invoke(null, ownPowerArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] equalsArgs = ReflectionHelper.args(actual);
                Method equalsMethod = ReflectionHelper.method(1373867962225147646L, seed);
                try {
                  booleanValue = (Boolean) equalsMethod.invoke(expected, equalsArgs);
                  break compared;
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (LookupFailure caught) {
                failure = caught;
              }
              throw wrapException(failure);
            }
            try {
              if (flags == null) {
                break result;
              }
              if (booleanValue) {
                booleanValue = true;
                break result;
              }
            }
            catch (LookupFailure failure) {
              throw wrapException(failure);
            }
          }
          booleanValue = false;
        }
        return booleanValue;
      }
      catch (Throwable undeclared) {
        throw rethrow(undeclared);
      }
    };
  }

  private static Object modPow(BigInteger base, BigInteger exponent, long seed, BigInteger modulus) {
    try {
      ClientSession[] flags = getPending();
      BigInteger one;
      initial:
      {
        checkedModulus:
        {
          LookupFailure failure;
          try {
            one = (BigInteger) ReflectionHelper.field(4972606605131227705L, seed).get(null);
            Object[] equalsArgs = flags;
            if (seed >= 0L) {
              if (equalsArgs == null) {
                break initial;
              }
              equalsArgs = ReflectionHelper.args(modulus);
            }
            Method equalsMethod = ReflectionHelper.method(4972785298341849324L, seed);
            boolean booleanValue;
            try {
              booleanValue = (Boolean) equalsMethod.invoke(one, equalsArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!booleanValue) {
              break checkedModulus;
            }
          }
          catch (LookupFailure caught) {
            try {
              throw wrapException(caught);
            }
            catch (LookupFailure rethrown) {
              failure = rethrown;
              throw wrapException(failure);
            }
          }
          try {
            return (BigInteger) ReflectionHelper.field(4972715214111379865L, seed).get(null);
          }
          catch (LookupFailure caught) {
            failure = caught;
          }
          throw wrapException(failure);
        }
        one = (BigInteger) ReflectionHelper.field(4972606605131227705L, seed).get(null);
      }
      BigInteger result = one;
      Object[] modArgs = ReflectionHelper.args(modulus);
      Method modMethod = ReflectionHelper.method(4972919621727255047L, seed);
      BigInteger square;
      try {
        square = (BigInteger) modMethod.invoke(base, modArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] compareArgs = ReflectionHelper.args(ReflectionHelper.field(4972715214111379865L, seed).get(null));
        Method compareMethod = ReflectionHelper.method(4972827563012894614L, seed);
        int comparison;
        try {
          comparison = (Integer) compareMethod.invoke(exponent, compareArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int done;
        if (comparison > 0) {
          done = 0;
        }
        else {
          done = 1;
        }
        while (true) {
          BigInteger current;
          if (done == 0) {
            int bit;
            bitHandled:
            {
              LookupFailure failure;
              try {
                current = exponent;
                if (flags == null) {
                  return current;
                }
                bit = 0;
                if (flags == null) {
                  break bitHandled;
                }
              }
              catch (LookupFailure caught) {
                try {
                  throw wrapException(caught);
                }
                catch (LookupFailure rethrown) {
                  failure = rethrown;
                  throw wrapException(failure);
                }
              }
              multiply:
              {
                try {
                  Object[] testBitArgs = ReflectionHelper.args(bit);
                  Method testBitMethod = ReflectionHelper.method(4973046755371878448L, seed);
                  boolean booleanValue;
                  try {
                    booleanValue = (Boolean) testBitMethod.invoke(current, testBitArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!booleanValue) {
                    break multiply;
                  }
                }
                catch (LookupFailure caught) {
                  failure = caught;
                  throw wrapException(failure);
                }
                Object[] multiplyArgs = ReflectionHelper.args(square);
                Method multiplyMethod = ReflectionHelper.method(4972973625100683816L, seed);
                Object product;
                try {
                  product = multiplyMethod.invoke(result, multiplyArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] reduceArgs = ReflectionHelper.args(modulus);
                Method reduceMethod = ReflectionHelper.method(4972919621727255047L, seed);
                try {
                  result = (BigInteger) reduceMethod.invoke(product, reduceArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              current = exponent;
              bit = 1;
            }
            Object[] shiftArgs = ReflectionHelper.args(bit);
            Method shiftMethod = ReflectionHelper.method(4975445369068637489L, seed);
            BigInteger shifted;
            try {
              shifted = (BigInteger) shiftMethod.invoke(current, shiftArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            exponent = shifted;
            Object[] squareArgs = ReflectionHelper.args(square);
            Method squareMethod = ReflectionHelper.method(4972973625100683816L, seed);
            Object squared;
            try {
              squared = squareMethod.invoke(square, squareArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] reduceArgs = ReflectionHelper.args(modulus);
            Method reduceMethod = ReflectionHelper.method(4972919621727255047L, seed);
            BigInteger reduced;
            try {
              reduced = (BigInteger) reduceMethod.invoke(squared, reduceArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            square = reduced;
            if (flags == null) {
              done = 1;
              continue;
            }
            break;
          }
          if (seed > 0L) {
            current = result;
            return current;
          }
          done = 0;
        }
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static void setPending(ClientSession[] flags) {
    CertificateChainValidator.pending = flags;
  }

  public static ClientSession[] getPending() {
    return pending;
  }

  private static Exception wrapException(Exception e) {
    return e;
  }

  private static String decodeString(int id, int key, int seed) {
    int index = (id ^ seed ^ 0x134d) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 165;
          break;
        case 1:
          shift = 222;
          break;
        case 2:
          shift = 8;
          break;
        case 3:
          shift = 227;
          break;
        case 4:
          shift = 27;
          break;
        case 5:
          shift = 19;
          break;
        case 6:
          shift = 96;
          break;
        case 7:
          shift = 129;
          break;
        case 8:
          shift = 234;
          break;
        case 9:
          shift = 9;
          break;
        case 10:
          shift = 71;
          break;
        case 11:
          shift = 171;
          break;
        case 12:
          shift = 229;
          break;
        case 13:
          shift = 54;
          break;
        case 14:
          shift = 113;
          break;
        case 15:
          shift = 236;
          break;
        case 16:
          shift = 189;
          break;
        case 17:
          shift = 186;
          break;
        case 18:
          shift = 245;
          break;
        case 19:
          shift = 131;
          break;
        case 20:
          shift = 109;
          break;
        case 21:
          shift = 81;
          break;
        case 22:
          shift = 116;
          break;
        case 23:
          shift = 24;
          break;
        case 24:
          shift = 7;
          break;
        case 25:
          shift = 80;
          break;
        case 26:
          shift = 228;
          break;
        case 27:
          shift = 233;
          break;
        case 28:
          shift = 216;
          break;
        case 29:
          shift = 132;
          break;
        case 30:
          shift = 121;
          break;
        case 31:
          shift = 38;
          break;
        case 32:
          shift = 72;
          break;
        case 33:
          shift = 194;
          break;
        case 34:
          shift = 65;
          break;
        case 35:
          shift = 17;
          break;
        case 36:
          shift = 31;
          break;
        case 37:
          shift = 104;
          break;
        case 38:
          shift = 167;
          break;
        case 39:
          shift = 35;
          break;
        case 40:
          shift = 180;
          break;
        case 41:
          shift = 3;
          break;
        case 42:
          shift = 146;
          break;
        case 43:
          shift = 247;
          break;
        case 44:
          shift = 88;
          break;
        case 45:
          shift = 218;
          break;
        case 46:
          shift = 166;
          break;
        case 47:
          shift = 101;
          break;
        case 48:
          shift = 242;
          break;
        case 49:
          shift = 158;
          break;
        case 50:
          shift = 217;
          break;
        case 51:
          shift = 155;
          break;
        case 52:
          shift = 21;
          break;
        case 53:
          shift = 200;
          break;
        case 54:
          shift = 32;
          break;
        case 55:
          shift = 115;
          break;
        case 56:
          shift = 111;
          break;
        case 57:
          shift = 123;
          break;
        case 58:
          shift = 221;
          break;
        case 59:
          shift = 223;
          break;
        case 60:
          shift = 244;
          break;
        case 61:
          shift = 117;
          break;
        case 62:
          shift = 57;
          break;
        case 63:
          shift = 175;
          break;
        case 64:
          shift = 124;
          break;
        case 65:
          shift = 142;
          break;
        case 66:
          shift = 133;
          break;
        case 67:
          shift = 160;
          break;
        case 68:
          shift = 154;
          break;
        case 69:
          shift = 139;
          break;
        case 70:
          shift = 122;
          break;
        case 71:
          shift = 99;
          break;
        case 72:
          shift = 137;
          break;
        case 73:
          shift = 74;
          break;
        case 74:
          shift = 224;
          break;
        case 75:
          shift = 52;
          break;
        case 76:
          shift = 62;
          break;
        case 77:
          shift = 58;
          break;
        case 78:
          shift = 182;
          break;
        case 79:
          shift = 255;
          break;
        case 80:
          shift = 118;
          break;
        case 81:
          shift = 226;
          break;
        case 82:
          shift = 41;
          break;
        case 83:
          shift = 50;
          break;
        case 84:
          shift = 20;
          break;
        case 85:
          shift = 23;
          break;
        case 86:
          shift = 119;
          break;
        case 87:
          shift = 251;
          break;
        case 88:
          shift = 75;
          break;
        case 89:
          shift = 153;
          break;
        case 90:
          shift = 177;
          break;
        case 91:
          shift = 174;
          break;
        case 92:
          shift = 90;
          break;
        case 93:
          shift = 13;
          break;
        case 94:
          shift = 34;
          break;
        case 95:
          shift = 39;
          break;
        case 96:
          shift = 220;
          break;
        case 97:
          shift = 206;
          break;
        case 98:
          shift = 26;
          break;
        case 99:
          shift = 199;
          break;
        case 100:
          shift = 16;
          break;
        case 101:
          shift = 136;
          break;
        case 102:
          shift = 204;
          break;
        case 103:
          shift = 120;
          break;
        case 104:
          shift = 198;
          break;
        case 105:
          shift = 60;
          break;
        case 106:
          shift = 49;
          break;
        case 107:
          shift = 68;
          break;
        case 108:
          shift = 107;
          break;
        case 109:
          shift = 192;
          break;
        case 110:
          shift = 128;
          break;
        case 111:
          shift = 145;
          break;
        case 112:
          shift = 148;
          break;
        case 113:
          shift = 184;
          break;
        case 114:
          shift = 195;
          break;
        case 115:
          shift = 44;
          break;
        case 116:
          shift = 2;
          break;
        case 117:
          shift = 29;
          break;
        case 118:
          shift = 249;
          break;
        case 119:
          shift = 37;
          break;
        case 120:
          shift = 231;
          break;
        case 121:
          shift = 105;
          break;
        case 122:
          shift = 0;
          break;
        case 123:
          shift = 42;
          break;
        case 124:
          shift = 46;
          break;
        case 125:
          shift = 127;
          break;
        case 126:
          shift = 12;
          break;
        case 127:
          shift = 232;
          break;
        case 128:
          shift = 18;
          break;
        case 129:
          shift = 147;
          break;
        case 130:
          shift = 185;
          break;
        case 131:
          shift = 239;
          break;
        case 132:
          shift = 66;
          break;
        case 133:
          shift = 73;
          break;
        case 134:
          shift = 196;
          break;
        case 135:
          shift = 207;
          break;
        case 136:
          shift = 64;
          break;
        case 137:
          shift = 83;
          break;
        case 138:
          shift = 36;
          break;
        case 139:
          shift = 59;
          break;
        case 140:
          shift = 61;
          break;
        case 141:
          shift = 100;
          break;
        case 142:
          shift = 63;
          break;
        case 143:
          shift = 102;
          break;
        case 144:
          shift = 172;
          break;
        case 145:
          shift = 179;
          break;
        case 146:
          shift = 188;
          break;
        case 147:
          shift = 135;
          break;
        case 148:
          shift = 156;
          break;
        case 149:
          shift = 95;
          break;
        case 150:
          shift = 89;
          break;
        case 151:
          shift = 214;
          break;
        case 152:
          shift = 225;
          break;
        case 153:
          shift = 76;
          break;
        case 154:
          shift = 85;
          break;
        case 155:
          shift = 82;
          break;
        case 156:
          shift = 125;
          break;
        case 157:
          shift = 202;
          break;
        case 158:
          shift = 212;
          break;
        case 159:
          shift = 97;
          break;
        case 160:
          shift = 67;
          break;
        case 161:
          shift = 10;
          break;
        case 162:
          shift = 108;
          break;
        case 163:
          shift = 51;
          break;
        case 164:
          shift = 203;
          break;
        case 165:
          shift = 140;
          break;
        case 166:
          shift = 53;
          break;
        case 167:
          shift = 243;
          break;
        case 168:
          shift = 92;
          break;
        case 169:
          shift = 79;
          break;
        case 170:
          shift = 141;
          break;
        case 171:
          shift = 143;
          break;
        case 172:
          shift = 237;
          break;
        case 173:
          shift = 98;
          break;
        case 174:
          shift = 114;
          break;
        case 175:
          shift = 248;
          break;
        case 176:
          shift = 11;
          break;
        case 177:
          shift = 91;
          break;
        case 178:
          shift = 250;
          break;
        case 179:
          shift = 238;
          break;
        case 180:
          shift = 253;
          break;
        case 181:
          shift = 209;
          break;
        case 182:
          shift = 1;
          break;
        case 183:
          shift = 25;
          break;
        case 184:
          shift = 103;
          break;
        case 185:
          shift = 215;
          break;
        case 186:
          shift = 235;
          break;
        case 187:
          shift = 193;
          break;
        case 188:
          shift = 106;
          break;
        case 189:
          shift = 5;
          break;
        case 190:
          shift = 170;
          break;
        case 191:
          shift = 78;
          break;
        case 192:
          shift = 94;
          break;
        case 193:
          shift = 162;
          break;
        case 194:
          shift = 69;
          break;
        case 195:
          shift = 22;
          break;
        case 196:
          shift = 33;
          break;
        case 197:
          shift = 197;
          break;
        case 198:
          shift = 77;
          break;
        case 199:
          shift = 201;
          break;
        case 200:
          shift = 173;
          break;
        case 201:
          shift = 134;
          break;
        case 202:
          shift = 163;
          break;
        case 203:
          shift = 30;
          break;
        case 204:
          shift = 56;
          break;
        case 205:
          shift = 138;
          break;
        case 206:
          shift = 15;
          break;
        case 207:
          shift = 191;
          break;
        case 208:
          shift = 110;
          break;
        case 209:
          shift = 40;
          break;
        case 210:
          shift = 84;
          break;
        case 211:
          shift = 14;
          break;
        case 212:
          shift = 161;
          break;
        case 213:
          shift = 168;
          break;
        case 214:
          shift = 159;
          break;
        case 215:
          shift = 130;
          break;
        case 216:
          shift = 183;
          break;
        case 217:
          shift = 4;
          break;
        case 218:
          shift = 210;
          break;
        case 219:
          shift = 55;
          break;
        case 220:
          shift = 241;
          break;
        case 221:
          shift = 213;
          break;
        case 222:
          shift = 254;
          break;
        case 223:
          shift = 43;
          break;
        case 224:
          shift = 151;
          break;
        case 225:
          shift = 93;
          break;
        case 226:
          shift = 86;
          break;
        case 227:
          shift = 252;
          break;
        case 228:
          shift = 144;
          break;
        case 229:
          shift = 47;
          break;
        case 230:
          shift = 45;
          break;
        case 231:
          shift = 240;
          break;
        case 232:
          shift = 150;
          break;
        case 233:
          shift = 70;
          break;
        case 234:
          shift = 149;
          break;
        case 235:
          shift = 48;
          break;
        case 236:
          shift = 152;
          break;
        case 237:
          shift = 164;
          break;
        case 238:
          shift = 181;
          break;
        case 239:
          shift = 178;
          break;
        case 240:
          shift = 6;
          break;
        case 241:
          shift = 219;
          break;
        case 242:
          shift = 230;
          break;
        case 243:
          shift = 157;
          break;
        case 244:
          shift = 246;
          break;
        case 245:
          shift = 28;
          break;
        case 246:
          shift = 126;
          break;
        case 247:
          shift = 176;
          break;
        case 248:
          shift = 190;
          break;
        case 249:
          shift = 112;
          break;
        case 250:
          shift = 211;
          break;
        case 251:
          shift = 208;
          break;
        case 252:
          shift = 169;
          break;
        case 253:
          shift = 187;
          break;
        case 254:
          shift = 87;
          break;
        default:
          shift = 205;
          break;
      }
      int mixed;
      int evenKey = ((mixed = key ^ seed) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        char original = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (original ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char) (original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
