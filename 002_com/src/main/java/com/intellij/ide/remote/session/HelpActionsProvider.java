package com.intellij.ide.remote.session;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.remote.ActionContext2;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.ConfigException;
import com.intellij.ide.remote.ConfigItem;
import com.intellij.ide.remote.ConnectionInfo;
import com.intellij.ide.consent.ConsentHandler;
import com.intellij.ide.consent.ConsentSettings;
import com.intellij.ide.remote.consent.ConsentState;
import com.intellij.ide.eventproxy.ErrorKind;
import com.intellij.ide.eventproxy.ProxyEventLogger;
import com.intellij.ide.remote.proxy.ConsentContext;
import com.intellij.ide.remote.proxy.ConsentProvider;
import com.intellij.ide.remote.proxy.LicensedAsset;
import com.intellij.ide.remote.proxy.ProxyEntry;
import com.intellij.ide.remote.proxy.ProxyFactory;
import com.intellij.ide.remote.proxy.ProxyPage;
import com.intellij.ide.remote.proxy.ProxyPanel;
import com.intellij.ide.dialogs.ActionSource;
import com.intellij.ide.dialogs.AuthSession;
import com.intellij.ide.dialogs.ConfigPanel;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.transport.channel.Channel;
import com.intellij.util.net.HttpConfigurable;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HelpActionsProvider {
  private static final Logger LOG;
  private final List<Consumer<String>> listeners = new ArrayList<>();
  @NotNull
  private final ActionSource context;
  @NotNull
  private final ConsentSettings model;
  @Nullable
  private ConfigPanel currentPanel;
  @NotNull
  private final ProxyEventLogger notifier;
  @NotNull
  private final Runnable onDone;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the string table that decodeString reads from.
  static {
    long key = 6365029906630L;
    String[] table = new String[20];
    int count = 0;
    String data = "";
    int size = ""
        .length();
    char chunkLength = '\u0018';
    int position = -1;
    outer:
    while (true) {
      int xorKey = 112;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int state = -1;
      while (true) {
        int phase = state;
        int phaseCopy = state;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int activeKey = xorKey;
        int pending;
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int keyCopy = activeKey;
            limit = limitCopy;
            if (limitCopy <= index) {
              String decoded = new String(buffer).intern();
              int limitSnapshot = limit;
              switch (phase) {
                case 0:
                  table[count++] = decoded;
                  if ((position += chunkLength) < size) {
                    chunkLength = data.charAt(position);
                    break;
                  }
                  encodedStrings = table;
                  decodedStrings = new String[20];
                  LOG = Logger.getInstance(decodeString(-111671640 - -(char) -26559, -111671640 - -(char) -8832, (int) key));
                  break outer;
                default:
                  table[count++] = decoded;
                  if ((position += chunkLength) < size) {
                    chunkLength = data.charAt(position);
                    continue outer;
                  }
                  data = "";
                  size = ""
                      .length();
                  chunkLength = '\u000f';
                  position = -1;
                  break;
              }
              xorKey = 50;
              position++;
              chunk = data.substring(position, position + chunkLength);
              state = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int mixKey = activeKey;
          char[] target = buffer;
          int targetIndex = index;
          while (true) {
            char[] output = target;
            int outputIndex = targetIndex;
            int currentKey = mixKey;
            char current = target[targetIndex];
            int salt;
            switch (index % 7) {
              case 0:
                salt = 61;
                break;
              case 1:
                salt = 49;
                break;
              case 2:
                salt = 109;
                break;
              case 3:
                salt = 37;
                break;
              case 4:
                salt = 70;
                break;
              case 5:
                salt = 107;
                break;
              default:
                salt = 71;
                break;
            }
            output[outputIndex] = (char) (current ^ (currentKey ^ salt));
            index++;
            if (activeKey != 0) {
              pending = 1;
              break;
            }
            mixKey = activeKey;
            target = buffer;
            targetIndex = activeKey;
          }
        }
      }
    }
  }

  public HelpActionsProvider(@NotNull ActionSource context, @NotNull int hi, @NotNull ProxyEventLogger notifier, @NotNull Runnable onDone, int lo) {
    try {
      long _key = (((long)hi) << 32)|((((long)lo) << 32) >>> 32);
      long key = _key ^ (0x55dd8b4c5adL);
      if (context == null) {
        throwFormattedError(0);
      }

      if (notifier == null) {
        throwFormattedError(1);
      }

      if (onDone == null) {
        throwFormattedError(2);
      }

      this.context = context;
      Object[] consentArgs = ReflectionHelper.args(key);
      Method consentMethod = ReflectionHelper.method(-1116744041826814119L, _key);
      ConsentContext consentContext;
      try {
        consentContext = (ConsentContext) consentMethod.invoke(context, consentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.model = new ConsentHandler(consentContext, (ConsentProvider) ReflectionHelper.field(-1116369793022005439L, _key).get(null));
      this.onDone = onDone;
      this.notifier = notifier;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Nullable
  public ConfigPanel getCurrentPanel(long _key) {
    try {
      return (ConfigPanel) ReflectionHelper.field(2427001477227376093L, _key).get(this);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NlsSafe
  @NotNull
  public String getFullApplicationName2(long _key) {
    try {
      String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
      if (_key >= 0L && fullApplicationName == null) {
        Object[] errorArgs = ReflectionHelper.args(3);
        Method errorMethod = ReflectionHelper.method(-3069993241445358854L, _key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return fullApplicationName;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  public String getVersionName2(int hi, int lo) {
    try {
      long _key = (((long)hi) << 32)|((((long)lo) << 32) >>> 32);
      String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
      if (versionName == null) {
        Object[] errorArgs = ReflectionHelper.args(4);
        Method errorMethod = ReflectionHelper.method(-1765865623055396639L, _key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return versionName;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public List createActions(long _key) {
    try {
      long key2 = _key ^ (0xc7d128ce93dL);
      long _key2 = _key ^ (0x17b955751ff9L);
      int versionKeyHi = (int)(_key2 >>> 32);
      int versionKeyLo = (int)(_key2 << 32 >>> 32);
      long key4 = _key ^ (0x4ce089885da6L);
      long _key4 = _key ^ (0x390f782f8733L);
      int checkKeyHi = (int)(_key4 >>> 32);
      int checkKeyLo = (int)(_key4 << 32 >>> 32);
      Object[] clearTextArgs = ReflectionHelper.args(key2, decodeString(-1206237210 - -(char) -27363, -1206237210 - -23903, (int) _key), new Object[0]);
      Method clearTextMethod = ReflectionHelper.method(-414024295994084644L, _key);
      String clearText;
      try {
        clearText = (String) clearTextMethod.invoke(null, clearTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction clearAction = new ClearAction(this, clearText);
      Object[] closeTextArgs = ReflectionHelper.args(key2, decodeString(-1206237210 - -(char) -27364, 1206237210 - 23882, (int) _key), new Object[0]);
      Method closeTextMethod = ReflectionHelper.method(-414024295994084644L, _key);
      String closeText;
      try {
        closeText = (String) closeTextMethod.invoke(null, closeTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      CloseAction closeAction = new CloseAction(this, closeText);
      String[] strings = StringTable.table();
      String openFormat = decodeString(-1206237210 - -(char) -27365, 1206237210 - 22074, (int) _key);
      Object[] openFormatArgs = new Object[1];
      Object[] versionArgs = ReflectionHelper.args(versionKeyHi, versionKeyLo);
      Method versionMethod = ReflectionHelper.method(-524588559893258871L, _key);
      String version;
      try {
        version = (String) versionMethod.invoke(this, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      openFormatArgs[0] = version;
      Object[] openTextArgs = ReflectionHelper.args(key2, openFormat, openFormatArgs);
      Method openTextMethod = ReflectionHelper.method(-414024295994084644L, _key);
      String openText;
      try {
        openText = (String) openTextMethod.invoke(null, openTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction openAction = new OpenAction(this, openText);
      String[] strings2 = strings;
      Object contextHolder = ReflectionHelper.field(-524527479192615246L, _key).get(this);
      Object[] ctxArgs = ReflectionHelper.args(key4);
      Method ctxMethod = ReflectionHelper.method(-487002444396433687L, _key);
      ActionContext2 actionCtx;
      try {
        actionCtx = (ActionContext2) ctxMethod.invoke(contextHolder, ctxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (strings2 != null) {
        boolean offerOpen = false;
        try {
          if (actionCtx != null) {
            Object[] checkArgs = ReflectionHelper.args(checkKeyHi, checkKeyLo);
            Method checkMethod = ReflectionHelper.method(-433135682677881565L, _key);
            try {
              offerOpen = (Boolean) checkMethod.invoke(actionCtx, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }

        if (offerOpen) {
          openAction.putValue(decodeString(-1206237210 - -(char) -27366, 1206237210 - (char) -21969, (int) _key), true);
          Object[] listArgs = ReflectionHelper.args(new Action[]{openAction, clearAction, closeAction});
          Method listMethod = ReflectionHelper.method(-493031356617077375L, _key);
          try {
            return (List) listMethod.invoke(null, listArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        clearAction.putValue(decodeString(-1206237210 - -(char) -27359, -1206237210 - -(char) -23344, (int) _key), true);
      }

      Object[] listArgs = ReflectionHelper.args(new Action[]{clearAction, closeAction});
      Method listMethod = ReflectionHelper.method(-493031356617077375L, _key);
      try {
        return (List) listMethod.invoke(null, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public void browseUrl(int hi, int lo) {
    try {
      long _key = (((long)hi) << 32)|((((long)lo) << 32) >>> 32);
      long key2 = _key ^ (0x59ca1c2a27a1L);
      long key3 = _key ^ (0x316abf9c890cL);
      long key4 = _key ^ (0x2b66fa6edaf1L);
      long key5 = _key ^ (0xaa6326b16cbL);
      long key6 = _key ^ (0x424c09d350ecL);
      Object tracker = ReflectionHelper.field(-5482800008685432759L, _key).get(this);
      Object[] trackArgs = ReflectionHelper.args(ReflectionHelper.field(-5482921505915674768L, _key).get(null), ReflectionHelper.field(-5482911217202629666L, _key).get(null), key2);
      Method trackMethod = ReflectionHelper.method(-5482739226067222142L, _key);
      try {
        trackMethod.invoke(tracker, trackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sessionArgs = ReflectionHelper.args(key3);
      Method sessionMethod = ReflectionHelper.method(-5675461737094905387L, _key);
      Object session;
      try {
        session = sessionMethod.invoke(null, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] connectionArgs = ReflectionHelper.args(key4);
      Method connectionMethod = ReflectionHelper.method(-5635051742179147105L, _key);
      ConnectionInfo connection;
      try {
        connection = (ConnectionInfo) connectionMethod.invoke(session, connectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object targetHolder = ReflectionHelper.field(-5488261425071108641L, _key).get(this);
      Object[] targetArgs = ReflectionHelper.args(key5);
      Method targetMethod = ReflectionHelper.method(-5597807632717732476L, _key);
      Object target;
      try {
        target = targetMethod.invoke(targetHolder, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = ReflectionHelper.args(target, false, key6);
      Method urlMethod = ReflectionHelper.method(-5634373492218828854L, _key);
      String url;
      try {
        url = (String) urlMethod.invoke(connection, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(url);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public void runWithCallbacks(int hi, Runnable task, int lo, Runnable finalizer) {
    try {
      long _key = (((long)hi) << 32)|((((long)lo) << 32) >>> 32);
      long key2 = _key ^ (0x29f899d85a11L);
      long key3 = _key ^ (0x721c1561f0afL);
      Object tracker = ReflectionHelper.field(-7142945561053692033L, _key).get(this);
      Object[] trackArgs = ReflectionHelper.args(key2);
      Method trackMethod = ReflectionHelper.method(-7143599137072308075L, _key);
      try {
        trackMethod.invoke(tracker, trackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      task.run();
      Object[] backgroundArgs = ReflectionHelper.args((Callable<PanelPair>) () -> {
        try {
          long panelKey = 99577239479233L;
          Object[] panelArgs = ReflectionHelper.args(panelKey ^ 0x62c332050a00L);
          Method panelMethod = ReflectionHelper.method(-6889691860093222989L, panelKey);
          try {
            return (PanelPair) panelMethod.invoke(this, panelArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      }, key3, (Consumer<PanelPair>) panel -> {
        try {
          long key4 = 90453652577004L;
          long key5 = key4 ^ (0x48bdcb4288f4L);
          long key6 = key4 ^ (0x450ca5df7e63L);
          long key7 = key4 ^ (0x82050463c6fL);
          long _key4 = key4 ^ (0x7353a3785668L);
          int channelKeyHi = (int)(_key4 >>> 32);
          int channelKeyLo = (int)(_key4 << 32 >>> 32);
          long key9 = key4 ^ (0x699430dc7497L);
          long key10 = key4 ^ (0x4c0ca6ee04d7L);
          String[] strings = StringTable.table();
          if (strings == null) {
            return;
          }

          if ((Channel) ReflectionHelper.field(-7389313841243851203L, key4).get(panel) == null) {
            ((Logger) ReflectionHelper.field(-7389448625581551048L, key4).get(null))
              .error(decodeString(1641389610 - (char) -7843, -1641258540 + -(char) -2415, (int) key4));
            Object[] messageArgs = ReflectionHelper.args(key5, decodeString(1641389610 - (char) -7832, -1641389610 - -(char) -11493, (int) key4), new Object[0]);
            Method messageMethod = ReflectionHelper.method(-7239444211854322923L, key4);
            Object message;
            try {
              message = messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] notifyArgs = ReflectionHelper.args(message, ReflectionHelper.field(-7389601857914524457L, key4).get(null), key6);
            Method notifyMethod = ReflectionHelper.method(-7389513406087983906L, key4);
            try {
              notifyMethod.invoke(this, notifyArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            } finally {
              finalizer.run();
            }
          }

          try {
            Object controller = ReflectionHelper.field(-7389908043271149701L, key4).get(this);
            Object controllerSource = ReflectionHelper.field(-7389908043271149701L, key4).get(this);
            Object[] sourceArgs = ReflectionHelper.args(key7);
            Method sourceMethod = ReflectionHelper.method(-7425145939464122592L, key4);
            Object source;
            try {
              source = sourceMethod.invoke(controllerSource, sourceArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] channelArgs = ReflectionHelper.args(channelKeyHi, source, ReflectionHelper.field(-7389357622623995630L, key4).get(panel), channelKeyLo);
            Method channelMethod = ReflectionHelper.method(-7268124959550503338L, key4);
            try {
              channelMethod.invoke(controller, channelArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            ((Runnable) ReflectionHelper.field(-7400457592398669573L, key4).get(this)).run();
            Object[] feedbackArgs = ReflectionHelper.args(key9);
            Method feedbackMethod = ReflectionHelper.method(-7400532710114416141L, key4);
            try {
              feedbackMethod.invoke(this, feedbackArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object finishingController = ReflectionHelper.field(-7389908043271149701L, key4).get(this);
            Object[] finishArgs = ReflectionHelper.args(key10, false);
            Method finishMethod = ReflectionHelper.method(-7389686490261096845L, key4);
            try {
              finishMethod.invoke(finishingController, finishArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Exception failure) {
            ((Logger) ReflectionHelper.field(-7389448625581551048L, key4).get(null)).error(failure);
            Object[] failureArgs = ReflectionHelper.args(failure.getMessage(), ReflectionHelper.field(-7389601857914524457L, key4).get(null), key6);
            Method failureMethod = ReflectionHelper.method(-7389513406087983906L, key4);
            try {
              failureMethod.invoke(this, failureArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
          } finally {
            finalizer.run();
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      }, (Consumer<Exception>) error -> {
        try {
          long key4 = 35505962008226L;
          long key5 = key4 ^ (0x259f2c7569bfL);
          long key6 = key4 ^ (0x3702244b5a2dL);
          String[] strings = StringTable.table();
          ((Logger) ReflectionHelper.field(-4810664986611108234L, key4).get(null)).error(error);
          String actionText = error.getMessage();
          boolean validationError;
          if (strings == null) {
            validationError = error instanceof ConfigException;
          } else {
            if (error instanceof ConfigException) {
              ConfigException configError = (ConfigException) error;
              Object[] textArgs = ReflectionHelper.args(key5);
              Method textMethod = ReflectionHelper.method(-4676014849951021079L, key4);
              String localizedText;
              try {
                localizedText = (String) textMethod.invoke(configError, textArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!StringUtil.isEmpty(localizedText)) {
                Object[] repeatArgs = ReflectionHelper.args(key5);
                Method repeatMethod = ReflectionHelper.method(-4676014849951021079L, key4);
                try {
                  actionText = (String) repeatMethod.invoke(configError, repeatArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }

            validationError = error instanceof ValidationException;
          }

          ErrorKind kind = validationError
            ? (ErrorKind) ReflectionHelper.field(-4826824604654989908L, key4).get(null)
            : (ErrorKind) ReflectionHelper.field(-4810778653738399591L, key4).get(null);
          Object[] notifyArgs = ReflectionHelper.args(actionText, kind, key6);
          Method notifyMethod = ReflectionHelper.method(-4810584665973348208L, key4);
          try {
            notifyMethod.invoke(this, notifyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          finalizer.run();
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Method backgroundMethod = ReflectionHelper.method(-7143631221870476734L, _key);
      try {
        backgroundMethod.invoke(null, backgroundArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void openFeedbackPage(long _key) {
    try {
      long key2 = _key ^ (0x5a78ed6dd73fL);
      long key3 = _key ^ (0x334d36a71e84L);
      long key4 = _key ^ (0x7d12a120127bL);
      long key5 = _key ^ (0x61b4609a48f8L);
      long _key6 = _key ^ (0x11b902aee9c3L);
      int siteKeyHi = (int)(_key6 >>> 32);
      int siteKeyLo = (int)(_key6 << 32 >>> 32);
      long key7 = _key ^ (0x37f9dcbc0750L);
      long key8 = _key ^ (0x5bee8fcaec11L);
      long key9 = _key ^ (0x4074a89f84c2L);
      long key10 = _key ^ (0x3677db38d2baL);
      long key11 = _key ^ (0x4f6b328cb229L);
      int feedbackKeyHi = (int)(key11 >>> 32);
      int feedbackKeyLo = (int)(key11 << 32 >>> 32);
      String[] strings = StringTable.table();
      Object[] sessionArgs = ReflectionHelper.args(key2);
      Method sessionMethod = ReflectionHelper.method(-1220512277177671706L, _key);
      ClientSession session;
      try {
        session = (ClientSession) sessionMethod.invoke(null, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] roomArgs = ReflectionHelper.args(key3);
      Method roomMethod = ReflectionHelper.method(-1220582144703514613L, _key);
      Object room;
      try {
        room = roomMethod.invoke(session, roomArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] roomIdArgs = ReflectionHelper.args(key4);
      Method roomIdMethod = ReflectionHelper.method(-1162066262038171656L, _key);
      int roomId;
      try {
        roomId = (Integer) roomIdMethod.invoke(room, roomIdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String roomIdString = Integer.toString(roomId);
      Object contextHolder = ReflectionHelper.field(-1304165524248652820L, _key).get(this);
      Object[] ctxArgs = ReflectionHelper.args(key5);
      Method ctxMethod = ReflectionHelper.method(-1413008164804953161L, _key);
      ActionContext2 actionCtx;
      try {
        actionCtx = (ActionContext2) ctxMethod.invoke(contextHolder, ctxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String siteUrl;
      if (_key >= 0L && strings != null && actionCtx == null) {
        siteUrl = null;
      } else {
        // A negative key passes the string table itself as the argument array.
        Object[] siteArgs = strings;
        if (_key >= 0L) {
          siteArgs = ReflectionHelper.args(siteKeyHi, siteKeyLo);
        }

        Method siteMethod = ReflectionHelper.method(-1220619943935919378L, _key);
        try {
          siteUrl = (String) siteMethod.invoke(actionCtx, siteArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object productHolder = ReflectionHelper.field(-1304114845988267095L, _key).get(this);
      Object[] productArgs = ReflectionHelper.args(key7);
      Method productMethod = ReflectionHelper.method(-1417365144868458089L, _key);
      Object productInfo;
      try {
        productInfo = productMethod.invoke(productHolder, productArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] productNameArgs = ReflectionHelper.args(key8);
      Method productNameMethod = ReflectionHelper.method(-1407704990624186646L, _key);
      String productName;
      try {
        productName = (String) productNameMethod.invoke(productInfo, productNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] runtimeArgs = ReflectionHelper.args(key9);
      Method runtimeMethod = ReflectionHelper.method(-1153153116984173396L, _key);
      Object runtime;
      try {
        runtime = runtimeMethod.invoke(session, runtimeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] builderArgs = ReflectionHelper.args(key10);
      Method builderMethod = ReflectionHelper.method(-1422756942615088315L, _key);
      Object urlBuilder;
      try {
        urlBuilder = builderMethod.invoke(runtime, builderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] feedbackArgs = ReflectionHelper.args(siteUrl, feedbackKeyHi, roomIdString, productName, feedbackKeyLo);
      Method feedbackMethod = ReflectionHelper.method(-1428893468185876961L, _key);
      String feedbackDataString;
      try {
        feedbackDataString = (String) feedbackMethod.invoke(urlBuilder, feedbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (strings != null && feedbackDataString == null) {
        return;
      }

      BrowserUtil.browse(feedbackDataString);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public void editHttpSettings(long _key, JComponent component) {
    try {
      long _key2 = _key ^ (0x6ecc0ae807b2L);
      int keyHi = (int)(_key2 >>> 32);
      int keyLo = (int)(_key2 << 32 >>> 32);
      Object tracker = ReflectionHelper.field(913235027631238924L, _key).get(this);
      Object[] trackArgs = ReflectionHelper.args(keyHi, ReflectionHelper.field(913641296284311605L, _key).get(null), keyLo);
      Method trackMethod = ReflectionHelper.method(913383940814014470L, _key);
      try {
        trackMethod.invoke(tracker, trackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HttpConfigurable.editConfigurable(component);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public void addListener(Consumer consumer, long _key) {
    try {
      Object listenerList = ReflectionHelper.field(1356683141587923463L, _key).get(this);
      Object[] addArgs = ReflectionHelper.args(consumer);
      Method addMethod = ReflectionHelper.method(1216064081697686641L, _key);
      try {
        addMethod.invoke(listenerList, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private PanelPair createPanel(long _key) throws ConfigException {
    try {
      long key2 = _key ^ (0x2b9edc03db02L);
      long key3 = _key ^ (0x79c2b0268338L);
      long key4 = _key ^ (0x22aa396fbbd9L);
      long key5 = _key ^ (0x61d3705236fL);
      long key6 = _key ^ (0x347a1e4d40eaL);
      long key7 = _key ^ (0x5ca19bc0670fL);
      long _key7 = _key ^ (0x673b39e2c299L);
      int entryKeyHi = (int)(_key7 >>> 32);
      int entryKeyLo = (int)(_key7 << 32 >>> 32);
      long key9 = _key ^ (0x47196b6cc37eL);
      long _key9 = _key ^ (0x38910ca3e00aL);
      int pageKeyHi = (int)(_key9 >>> 32);
      int pageKeyLo = (int)(_key9 << 32 >>> 32);
      long key11 = _key ^ (0x7fd671592f53L);
      long key12 = _key ^ (0x74f479c7f70dL);
      String[] strings = StringTable.table();
      if (strings != null) {
        Object stateHolder = ReflectionHelper.field(-6170817735589684205L, _key).get(this);
        Object[] stateArgs = ReflectionHelper.args(key2);
        Method stateMethod = ReflectionHelper.method(-6084763070522293521L, _key);
        ConsentState state;
        try {
          state = (ConsentState) stateMethod.invoke(stateHolder, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (state == (ConsentState) ReflectionHelper.field(-6087235227607060880L, _key).get(null)) {
          Object[] panelArgs = ReflectionHelper.args(key3, ReflectionHelper.field(-6170864020109110186L, _key).get(this));
          Method panelMethod = ReflectionHelper.method(-6170175179572016183L, _key);
          ProxyPanel projectPanel;
          try {
            projectPanel = (ProxyPanel) panelMethod.invoke(null, panelArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (projectPanel == null) {
            Object[] messageArgs = ReflectionHelper.args(key4, decodeString(-1812304890 + -(char) -9180, 1812304890 + (char) -11876, (int) _key), new Object[0]);
            Method messageMethod = ReflectionHelper.method(-6294561340693979080L, _key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new ValidationException(key5, message);
          }

          Object authHolder = ReflectionHelper.field(-6170817735589684205L, _key).get(this);
          Object[] authArgs = ReflectionHelper.args(key6);
          Method authMethod = ReflectionHelper.method(-6057761053668198867L, _key);
          AuthSession authSession;
          try {
            authSession = (AuthSession) authMethod.invoke(authHolder, authArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ProxyFactory proxyFactory = (ProxyFactory) ReflectionHelper.field(-6318115618891643681L, _key).get(null);
          Object[] entriesArgs = ReflectionHelper.noArgs();
          Method entriesMethod = ReflectionHelper.method(-6313391528304680424L, _key);
          List entries;
          try {
            entries = (List) entriesMethod.invoke(null, entriesArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] entryArgs = ReflectionHelper.args(entryKeyHi, new ProxyEntry(authSession, proxyFactory, key7, entries), entryKeyLo);
          Method entryMethod = ReflectionHelper.method(-6318485689159794070L, _key);
          try {
            entryMethod.invoke(projectPanel, entryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] assetArgs = ReflectionHelper.args(key9);
          Method assetMethod = ReflectionHelper.method(-6318460689531155511L, _key);
          LicensedAsset licensedAsset;
          try {
            licensedAsset = (LicensedAsset) assetMethod.invoke(projectPanel, assetArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return new PanelPair(projectPanel, licensedAsset);
        }
      }

      Object[] pageArgs = ReflectionHelper.args(pageKeyHi, pageKeyLo, ReflectionHelper.field(-6170864020109110186L, _key).get(this));
      Method pageMethod = ReflectionHelper.method(-6170123610195555909L, _key);
      ProxyPage projectPage;
      try {
        projectPage = (ProxyPage) pageMethod.invoke(null, pageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A negative key passes the string table itself as the argument array.
      Object[] channelArgs = strings;
      if (_key >= 0L) {
        if (strings != null) {
          if (projectPage == null) {
            Object[] messageArgs = ReflectionHelper.args(key4, decodeString(-1812304890 + -(char) -9179, -1812304890 + -(char) -16653, (int) _key), new Object[0]);
            Method messageMethod = ReflectionHelper.method(-6294561340693979080L, _key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new ValidationException(key5, message);
          }

          Object[] settingsArgs = ReflectionHelper.args(key11);
          Method settingsMethod = ReflectionHelper.method(-6319242913112431506L, _key);
          Object settings;
          try {
            settings = settingsMethod.invoke(projectPage, settingsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] applyArgs = ReflectionHelper.args(settings, key12);
          Method applyMethod = ReflectionHelper.method(-6319113728587939361L, _key);
          try {
            applyMethod.invoke(projectPage, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        channelArgs = ReflectionHelper.noArgs();
      }

      Method channelMethod = ReflectionHelper.method(-6319283786173103875L, _key);
      Channel channel;
      try {
        channel = (Channel) channelMethod.invoke(projectPage, channelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new PanelPair(projectPage, channel);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void notifyListeners(String message, ErrorKind kind, long _key) {
    try {
      long key2 = _key ^ (0x71e9f1215411L);
      Object tracker = ReflectionHelper.field(-1788375478680583026L, _key).get(this);
      Object[] trackArgs = ReflectionHelper.args(kind, key2);
      Method trackMethod = ReflectionHelper.method(-1789044936832888016L, _key);
      try {
        trackMethod.invoke(tracker, trackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((List) ReflectionHelper.field(-1795852170458101817L, _key).get(this)).forEach((Consumer<Consumer>) consumer -> {
        try {
          long key3 = 117872812326790L;
          Object[] acceptArgs = ReflectionHelper.args(message);
          Method acceptMethod = ReflectionHelper.method(9147480679943851465L, key3);
          try {
            acceptMethod.invoke(consumer, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static ProxyPanel findProjectPanel(long _key, ActionSource context) {
    try {
      long key2 = _key ^ (0x1bf5124d8c7aL);
      long _key2 = _key ^ (0x55eec5b12069L);
      int keyHi = (int)(_key2 >>> 32);
      int keyLo = (int)(_key2 << 32 >>> 32);
      Object[] idArgs = ReflectionHelper.args(key2);
      Method idMethod = ReflectionHelper.method(2945783854671413045L, _key);
      Object id;
      try {
        id = idMethod.invoke(context, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] itemsArgs = ReflectionHelper.args(keyHi, id, keyLo);
      Method itemsMethod = ReflectionHelper.method(2940883579464830715L, _key);
      Object items;
      try {
        items = itemsMethod.invoke(context, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = ReflectionHelper.noArgs();
      Method streamMethod = ReflectionHelper.method(3111759672913885825L, _key);
      Object stream;
      try {
        stream = streamMethod.invoke(items, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = ReflectionHelper.args((Predicate<ConfigItem>) item -> item instanceof ProxyPanel);
      Method filterMethod = ReflectionHelper.method(3111014397294725329L, _key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionHelper.args((Function<ConfigItem, ProxyPanel>) item -> (ProxyPanel) item);
      Method mapMethod = ReflectionHelper.method(3116157183583499579L, _key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.noArgs();
      Method firstMethod = ReflectionHelper.method(2982645331703437855L, _key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = ReflectionHelper.args(null);
      Method fallbackMethod = ReflectionHelper.method(3020378024978848999L, _key);
      Object result;
      try {
        result = fallbackMethod.invoke(first, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ProxyPanel) result;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static ProxyPage findOtherPanel(int hi, int lo, ActionSource context) {
    try {
      long _key = (((long)hi) << 32)|((((long)lo) << 32) >>> 32);
      long key2 = _key ^ (0x5aa6aec8ef48L);
      long _key2 = _key ^ (0x14bd7934435bL);
      int keyHi = (int)(_key2 >>> 32);
      int keyLo = (int)(_key2 << 32 >>> 32);
      Object[] idArgs = ReflectionHelper.args(key2);
      Method idMethod = ReflectionHelper.method(5463930251367177223L, _key);
      Object id;
      try {
        id = idMethod.invoke(context, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] itemsArgs = ReflectionHelper.args(keyHi, id, keyLo);
      Method itemsMethod = ReflectionHelper.method(5468037742216785353L, _key);
      Object items;
      try {
        items = itemsMethod.invoke(context, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = ReflectionHelper.noArgs();
      Method streamMethod = ReflectionHelper.method(5196434598244882867L, _key);
      Object stream;
      try {
        stream = streamMethod.invoke(items, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = ReflectionHelper.args((Predicate<ConfigItem>) item -> item instanceof ProxyPage);
      Method filterMethod = ReflectionHelper.method(5196813461579213795L, _key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionHelper.args((Function<ConfigItem, ProxyPage>) item -> (ProxyPage) item);
      Method mapMethod = ReflectionHelper.method(5191684043439330825L, _key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.noArgs();
      Method firstMethod = ReflectionHelper.method(5356536374754048301L, _key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = ReflectionHelper.args(null);
      Method fallbackMethod = ReflectionHelper.method(5393281126633045973L, _key);
      Object result;
      try {
        result = fallbackMethod.invoke(first, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ProxyPage) result;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static void runInBackground(Callable task, long _key, Consumer onSuccess, Consumer onError) {
    try {
      Application application = ApplicationManager.getApplication();
      Object[] runArgs = ReflectionHelper.args((Runnable) () -> {
        try {
          long callKey = 106269366586810L;
          try {
            Object[] callArgs = ReflectionHelper.noArgs();
            Method callMethod = ReflectionHelper.method(-8207501455247047462L, callKey);
            Object result;
            try {
              result = callMethod.invoke(task, callArgs);
            } catch (InvocationTargetException callError) {
              throw callError.getTargetException();
            }
            SwingUtilities.invokeLater(() -> {
              try {
                long successKey = 51894640371577L;
                Object[] successArgs = ReflectionHelper.args(result);
                Method successMethod = ReflectionHelper.method(-1869797380936903370L, successKey);
                try {
                  successMethod.invoke(onSuccess, successArgs);
                } catch (InvocationTargetException successError) {
                  throw successError.getTargetException();
                }
              } catch (Throwable undeclared) {
                throw rethrow(undeclared);
              }
            });
          } catch (Exception failure) {
            SwingUtilities.invokeLater(() -> {
              try {
                long errorKey = 127066037401166L;
                Object[] errorArgs = ReflectionHelper.args(failure);
                Method errorMethod = ReflectionHelper.method(-5243745147126840319L, errorKey);
                try {
                  errorMethod.invoke(onError, errorArgs);
                } catch (InvocationTargetException errorCallError) {
                  throw errorCallError.getTargetException();
                }
              } catch (Throwable undeclared) {
                throw rethrow(undeclared);
              }
            });
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Method runMethod = ReflectionHelper.method(7885224121480384720L, _key);
      try {
        runMethod.invoke(application, runArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static void throwFormattedError(int kind) {
    long _key = 37723589571991L;
    String[] strings = StringTable.table();
    String message;
    switch (kind) {
      case 3:
      case 4:
        message = decodeString(891800280 + 2274, -891800280 - 11827, (int) _key);
        break;
      default:
        message = decodeString(891800280 + 2275, 891800280 - 7880, (int) _key);
    }

    int length = kind;
    if (strings != null) {
      switch (kind) {
        case 3:
        case 4:
          length = 2;
          break;
        default:
          length = 3;
      }
    }

    Object[] arguments = new Object[length];
    if (strings != null) {
      switch (kind) {
        case 1:
          arguments[0] = decodeString(891800280 + 2276, -891800280 - -5777, (int) _key);
          break;
        case 2:
          arguments[0] = decodeString(891800280 + 2279, 891800280 + 6656, (int) _key);
          break;
        case 3:
        case 4:
          arguments[0] = decodeString(891800280 + 2278, 891800280 - 11304, (int) _key);
          break;
        default:
          arguments[0] = decodeString(891800280 + 2277, -891800280 - 194, (int) _key);
      }
    }

    switch (kind) {
      default:
        arguments[1] = decodeString(891800280 + 2249, 891800280 - 14969, (int) _key);
        if (strings != null) {
          break;
        }
      case 3:
        arguments[1] = decodeString(891800280 + 2248, -891800280 - -17088, (int) _key);
        if (strings != null) {
          break;
        }
      case 4:
        arguments[1] = decodeString(891800280 + 2251, -891800280 - 8556, (int) _key);
    }

    switch (kind) {
      case 3:
      case 4:
        break;
      default:
        arguments[2] = decodeString(891800280 + 2250, 891800280 - 12313, (int) _key);
    }

    String msg = String.format(message, arguments);
    RuntimeException rte;
    switch (kind) {
      case 3:
      case 4:
        rte = new IllegalStateException(msg);
        break;
      default:
        rte = new IllegalArgumentException(msg);
    }

    throw rte;
  }

  private static Exception unwrap(Exception exception) {
    return exception;
  }

  // Decodes an entry of the string table and caches the result.
  private static String decodeString(int key, int keyLong, int seed) {
    int cache = (key ^ seed ^ 0x2626) & 0xffff;
    if (decodedStrings[cache] == null) {
      char[] chars = encodedStrings[cache].toCharArray();
      int base;
      switch (chars[0] & 255) {
        case 0:
          base = 203;
          break;
        case 1:
          base = 152;
          break;
        case 2:
          base = 202;
          break;
        case 3:
          base = 45;
          break;
        case 4:
          base = 86;
          break;
        case 5:
          base = 7;
          break;
        case 6:
          base = 82;
          break;
        case 7:
          base = 143;
          break;
        case 8:
          base = 74;
          break;
        case 9:
          base = 98;
          break;
        case 10:
          base = 124;
          break;
        case 11:
          base = 13;
          break;
        case 12:
          base = 28;
          break;
        case 13:
          base = 25;
          break;
        case 14:
          base = 210;
          break;
        case 15:
          base = 178;
          break;
        case 16:
          base = 94;
          break;
        case 17:
          base = 180;
          break;
        case 18:
          base = 201;
          break;
        case 19:
          base = 161;
          break;
        case 20:
          base = 120;
          break;
        case 21:
          base = 234;
          break;
        case 22:
          base = 77;
          break;
        case 23:
          base = 194;
          break;
        case 24:
          base = 71;
          break;
        case 25:
          base = 68;
          break;
        case 26:
          base = 106;
          break;
        case 27:
          base = 72;
          break;
        case 28:
          base = 172;
          break;
        case 29:
          base = 232;
          break;
        case 30:
          base = 85;
          break;
        case 31:
          base = 57;
          break;
        case 32:
          base = 2;
          break;
        case 33:
          base = 78;
          break;
        case 34:
          base = 193;
          break;
        case 35:
          base = 60;
          break;
        case 36:
          base = 111;
          break;
        case 37:
          base = 22;
          break;
        case 38:
          base = 4;
          break;
        case 39:
          base = 53;
          break;
        case 40:
          base = 233;
          break;
        case 41:
          base = 116;
          break;
        case 42:
          base = 3;
          break;
        case 43:
          base = 238;
          break;
        case 44:
          base = 114;
          break;
        case 45:
          base = 221;
          break;
        case 46:
          base = 131;
          break;
        case 47:
          base = 23;
          break;
        case 48:
          base = 95;
          break;
        case 49:
          base = 39;
          break;
        case 50:
          base = 171;
          break;
        case 51:
          base = 108;
          break;
        case 52:
          base = 206;
          break;
        case 53:
          base = 196;
          break;
        case 54:
          base = 198;
          break;
        case 55:
          base = 150;
          break;
        case 56:
          base = 29;
          break;
        case 57:
          base = 249;
          break;
        case 58:
          base = 19;
          break;
        case 59:
          base = 61;
          break;
        case 60:
          base = 235;
          break;
        case 61:
          base = 137;
          break;
        case 62:
          base = 192;
          break;
        case 63:
          base = 138;
          break;
        case 64:
          base = 125;
          break;
        case 65:
          base = 185;
          break;
        case 66:
          base = 222;
          break;
        case 67:
          base = 47;
          break;
        case 68:
          base = 123;
          break;
        case 69:
          base = 174;
          break;
        case 70:
          base = 37;
          break;
        case 71:
          base = 173;
          break;
        case 72:
          base = 67;
          break;
        case 73:
          base = 155;
          break;
        case 74:
          base = 76;
          break;
        case 75:
          base = 44;
          break;
        case 76:
          base = 65;
          break;
        case 77:
          base = 230;
          break;
        case 78:
          base = 92;
          break;
        case 79:
          base = 195;
          break;
        case 80:
          base = 80;
          break;
        case 81:
          base = 242;
          break;
        case 82:
          base = 159;
          break;
        case 83:
          base = 139;
          break;
        case 84:
          base = 219;
          break;
        case 85:
          base = 165;
          break;
        case 86:
          base = 211;
          break;
        case 87:
          base = 228;
          break;
        case 88:
          base = 158;
          break;
        case 89:
          base = 209;
          break;
        case 90:
          base = 141;
          break;
        case 91:
          base = 6;
          break;
        case 92:
          base = 217;
          break;
        case 93:
          base = 43;
          break;
        case 94:
          base = 181;
          break;
        case 95:
          base = 133;
          break;
        case 96:
          base = 105;
          break;
        case 97:
          base = 148;
          break;
        case 98:
          base = 146;
          break;
        case 99:
          base = 135;
          break;
        case 100:
          base = 144;
          break;
        case 101:
          base = 132;
          break;
        case 102:
          base = 153;
          break;
        case 103:
          base = 59;
          break;
        case 104:
          base = 169;
          break;
        case 105:
          base = 236;
          break;
        case 106:
          base = 12;
          break;
        case 107:
          base = 197;
          break;
        case 108:
          base = 130;
          break;
        case 109:
          base = 252;
          break;
        case 110:
          base = 31;
          break;
        case 111:
          base = 90;
          break;
        case 112:
          base = 223;
          break;
        case 113:
          base = 253;
          break;
        case 114:
          base = 215;
          break;
        case 115:
          base = 186;
          break;
        case 116:
          base = 182;
          break;
        case 117:
          base = 10;
          break;
        case 118:
          base = 73;
          break;
        case 119:
          base = 243;
          break;
        case 120:
          base = 244;
          break;
        case 121:
          base = 191;
          break;
        case 122:
          base = 88;
          break;
        case 123:
          base = 79;
          break;
        case 124:
          base = 220;
          break;
        case 125:
          base = 46;
          break;
        case 126:
          base = 52;
          break;
        case 127:
          base = 176;
          break;
        case 128:
          base = 240;
          break;
        case 129:
          base = 30;
          break;
        case 130:
          base = 48;
          break;
        case 131:
          base = 126;
          break;
        case 132:
          base = 154;
          break;
        case 133:
          base = 213;
          break;
        case 134:
          base = 51;
          break;
        case 135:
          base = 35;
          break;
        case 136:
          base = 9;
          break;
        case 137:
          base = 167;
          break;
        case 138:
          base = 26;
          break;
        case 139:
          base = 239;
          break;
        case 140:
          base = 229;
          break;
        case 141:
          base = 100;
          break;
        case 142:
          base = 93;
          break;
        case 143:
          base = 63;
          break;
        case 144:
          base = 8;
          break;
        case 145:
          base = 208;
          break;
        case 146:
          base = 96;
          break;
        case 147:
          base = 250;
          break;
        case 148:
          base = 14;
          break;
        case 149:
          base = 40;
          break;
        case 150:
          base = 58;
          break;
        case 151:
          base = 162;
          break;
        case 152:
          base = 246;
          break;
        case 153:
          base = 15;
          break;
        case 154:
          base = 248;
          break;
        case 155:
          base = 136;
          break;
        case 156:
          base = 179;
          break;
        case 157:
          base = 81;
          break;
        case 158:
          base = 134;
          break;
        case 159:
          base = 129;
          break;
        case 160:
          base = 83;
          break;
        case 161:
          base = 69;
          break;
        case 162:
          base = 54;
          break;
        case 163:
          base = 168;
          break;
        case 164:
          base = 157;
          break;
        case 165:
          base = 87;
          break;
        case 166:
          base = 24;
          break;
        case 167:
          base = 122;
          break;
        case 168:
          base = 49;
          break;
        case 169:
          base = 113;
          break;
        case 170:
          base = 97;
          break;
        case 171:
          base = 227;
          break;
        case 172:
          base = 147;
          break;
        case 173:
          base = 255;
          break;
        case 174:
          base = 70;
          break;
        case 175:
          base = 189;
          break;
        case 176:
          base = 226;
          break;
        case 177:
          base = 117;
          break;
        case 178:
          base = 121;
          break;
        case 179:
          base = 91;
          break;
        case 180:
          base = 164;
          break;
        case 181:
          base = 119;
          break;
        case 182:
          base = 41;
          break;
        case 183:
          base = 89;
          break;
        case 184:
          base = 142;
          break;
        case 185:
          base = 1;
          break;
        case 186:
          base = 64;
          break;
        case 187:
          base = 237;
          break;
        case 188:
          base = 17;
          break;
        case 189:
          base = 101;
          break;
        case 190:
          base = 160;
          break;
        case 191:
          base = 118;
          break;
        case 192:
          base = 33;
          break;
        case 193:
          base = 103;
          break;
        case 194:
          base = 231;
          break;
        case 195:
          base = 224;
          break;
        case 196:
          base = 166;
          break;
        case 197:
          base = 18;
          break;
        case 198:
          base = 0;
          break;
        case 199:
          base = 109;
          break;
        case 200:
          base = 188;
          break;
        case 201:
          base = 216;
          break;
        case 202:
          base = 50;
          break;
        case 203:
          base = 127;
          break;
        case 204:
          base = 212;
          break;
        case 205:
          base = 199;
          break;
        case 206:
          base = 254;
          break;
        case 207:
          base = 75;
          break;
        case 208:
          base = 21;
          break;
        case 209:
          base = 241;
          break;
        case 210:
          base = 151;
          break;
        case 211:
          base = 115;
          break;
        case 212:
          base = 245;
          break;
        case 213:
          base = 128;
          break;
        case 214:
          base = 140;
          break;
        case 215:
          base = 102;
          break;
        case 216:
          base = 163;
          break;
        case 217:
          base = 149;
          break;
        case 218:
          base = 187;
          break;
        case 219:
          base = 20;
          break;
        case 220:
          base = 32;
          break;
        case 221:
          base = 11;
          break;
        case 222:
          base = 34;
          break;
        case 223:
          base = 190;
          break;
        case 224:
          base = 27;
          break;
        case 225:
          base = 145;
          break;
        case 226:
          base = 207;
          break;
        case 227:
          base = 66;
          break;
        case 228:
          base = 184;
          break;
        case 229:
          base = 110;
          break;
        case 230:
          base = 99;
          break;
        case 231:
          base = 62;
          break;
        case 232:
          base = 156;
          break;
        case 233:
          base = 38;
          break;
        case 234:
          base = 183;
          break;
        case 235:
          base = 84;
          break;
        case 236:
          base = 56;
          break;
        case 237:
          base = 170;
          break;
        case 238:
          base = 204;
          break;
        case 239:
          base = 42;
          break;
        case 240:
          base = 36;
          break;
        case 241:
          base = 107;
          break;
        case 242:
          base = 214;
          break;
        case 243:
          base = 104;
          break;
        case 244:
          base = 175;
          break;
        case 245:
          base = 112;
          break;
        case 246:
          base = 225;
          break;
        case 247:
          base = 247;
          break;
        case 248:
          base = 177;
          break;
        case 249:
          base = 205;
          break;
        case 250:
          base = 5;
          break;
        case 251:
          base = 16;
          break;
        case 252:
          base = 55;
          break;
        case 253:
          base = 200;
          break;
        case 254:
          base = 251;
          break;
        default:
          base = 218;
      }

      int keyChar = (keyLong = keyLong ^ seed) & 255;
      keyChar -= base;
      if (keyChar < 0) {
        keyChar += 256;
      }

      int keyByte = ((keyLong & '\uffff') >>> 8) - base;
      if (keyByte < 0) {
        keyByte += 256;
      }

      for(int i = 0; i < chars.length; ++i) {
        switch (i % 2) {
          case 0:
            chars[i] = (char)(chars[i] ^ keyChar);
            keyChar = ((keyChar >>> 3 | keyChar << 5) ^ chars[i]) & 255;
            break;
          default:
            chars[i] = (char)(chars[i] ^ keyByte);
            keyByte = ((keyByte >>> 3 | keyByte << 5) ^ chars[i]) & 255;
        }
      }

      decodedStrings[cache] = (new String(chars)).intern();
    }

    return decodedStrings[cache];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
