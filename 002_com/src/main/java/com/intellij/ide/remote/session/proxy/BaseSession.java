package com.intellij.ide.remote.session.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import com.intellij.account.channel.Channel;
import com.intellij.ide.remote.ActionContext2;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.ComponentModel;
import com.intellij.ide.eventproxy.EventData;
import com.intellij.ide.dialogs.ActionFeature;
import com.intellij.ide.dialogs.ActionSource;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseSession extends ClientModelProxy {
  @NotNull
  protected final ClientSession context;
  protected final ActionSource registry;
  private boolean initialized;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  protected BaseSession(final @NotNull ClientSession context,
                        @NotNull int keyHigh,
                        @NotNull ActionContext2 rootContext,
                        @NotNull int keyLow,
                        @NotNull ActionSource registry,
                        @NotNull ActionFeature actionFeature) {
    long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
    long superKey = key ^ 0x59571a42fd11L;
    long registerKey = key ^ 0x725b87ba99f2L;
    int registerKeyHigh = (int) (registerKey >>> 32);
    int registerKeyLow = (int) (registerKey << 32 >>> 32);
    long setKey = key ^ 0x98e75720106L;
    long combineKey = key ^ 0x2c21df63a6e7L;
    long listenKey = key ^ 0x4694874be3a7L;
    int listenKeyHigh = (int) (listenKey >>> 32);
    int listenKeyLow = (int) (listenKey << 32 >>> 32);
    long mapKey = key ^ 0x747dfcccd26eL;
    if (context == null) {
      logError(0);
    }
    if (rootContext == null) {
      logError(1);
    }
    if (registry == null) {
      logError(2);
    }
    if (actionFeature == null) {
      logError(3);
    }
    super(superKey, actionFeature);
    try {
      this.context = context;
      this.registry = registry;
      Object[] stateArgs = ReflectionHelper.args(registerKeyHigh,
          ReflectionHelper.field(7660488822449621182L, key).get(null), null, registerKeyLow);
      Method registerState = ReflectionHelper.method(7657111967900125148L, key);
      try {
        registerState.invoke(this, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] descriptorArgs = ReflectionHelper.args(registerKeyHigh,
          ReflectionHelper.field(7688391800580392022L, key).get(null), null, registerKeyLow);
      Method registerDescriptor = ReflectionHelper.method(7657111967900125148L, key);
      try {
        registerDescriptor.invoke(this, descriptorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resetArgs = ReflectionHelper.args(ReflectionHelper.field(7658671903203510080L, key).get(null), null,
          setKey);
      Method resetValue = ReflectionHelper.method(7640670483918144973L, key);
      try {
        resetValue.invoke(this, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] combineArgs = ReflectionHelper.args(ReflectionHelper.field(7658074957886888573L, key).get(null),
          ReflectionHelper.field(7688391800580392022L, key).get(null),
          ReflectionHelper.field(7660488822449621182L, key).get(null),
          (BiFunction<ActionState, ActionState, ActionState>) (oldState, newState) -> {
            try {
              long lambdaKey = 96576131619270L;
              String[] flags = SessionMode.names();
              ActionState result;
              keepOld: {
                IllegalArgumentException failure;
                try {
                  result = newState;
                  if (flags == null) {
                    return result;
                  }
                  if (result == null) {
                    break keepOld;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw passThrough(caught);
                  } catch (IllegalArgumentException rethrown) {
                    failure = rethrown;
                    throw passThrough(failure);
                  }
                }
                try {
                  ReflectionHelper.field(-2453363516343728597L, lambdaKey).setBoolean(this, true);
                  return newState;
                } catch (IllegalArgumentException caught) {
                  failure = caught;
                }
                throw passThrough(failure);
              }
              ReflectionHelper.field(-2453363516343728597L, lambdaKey).setBoolean(this, false);
              result = oldState;
              return result;
            } catch (Throwable undeclared$) {
              throw rethrow$(undeclared$);
            }
          }, combineKey);
      Method combine = ReflectionHelper.method(7686739013693081715L, key);
      try {
        combine.invoke(this, combineArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stateListenerArgs = ReflectionHelper.args(listenKeyHigh,
          ReflectionHelper.field(7658074957886888573L, key).get(null), (Consumer<ActionState>) state -> {
            try {
              long lambdaKey = 57003615984678L;
              long modeKey = lambdaKey ^ 0x1c2daffcededL;
              int modeKeyHigh = (int) (modeKey >>> 32);
              int modeKeyLow = (int) (modeKey << 32 >>> 32);
              SessionMode mode;
              chosen: {
                useFallback: {
                  IllegalArgumentException failure;
                  try {
                    if (state != null) {
                      return;
                    }
                    if (!ReflectionHelper.field(1734874233959416779L, lambdaKey).getBoolean(this)) {
                      break useFallback;
                    }
                  } catch (IllegalArgumentException caught) {
                    try {
                      throw passThrough(caught);
                    } catch (IllegalArgumentException rethrown) {
                      failure = rethrown;
                      throw passThrough(failure);
                    }
                  }
                  try {
                    mode = (SessionMode) ReflectionHelper.field(2184504793248283809L, lambdaKey).get(null);
                    break chosen;
                  } catch (IllegalArgumentException caught) {
                    failure = caught;
                  }
                  throw passThrough(failure);
                }
                mode = (SessionMode) ReflectionHelper.field(2210645015071862857L, lambdaKey).get(null);
              }
              Object noValue = null;
              SessionMode selected = mode;
              Object[] modeArgs = ReflectionHelper.args(modeKeyHigh, selected, noValue, modeKeyLow);
              Method applyMode = ReflectionHelper.method(2187879370940625859L, lambdaKey);
              try {
                applyMode.invoke(this, modeArgs);
                return;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable undeclared$) {
              throw rethrow$(undeclared$);
            }
          }, listenKeyLow);
      Method listenState = ReflectionHelper.method(7670177849173641646L, key);
      try {
        listenState.invoke(this, stateListenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextMapArgs = ReflectionHelper.args(ReflectionHelper.field(7662550104295522479L, key).get(null),
          ReflectionHelper.field(7656285912831664250L, key).get(null),
          (Function<ActionContext2, SessionContext>) this::resolveDescriptor, mapKey);
      Method mapContext = ReflectionHelper.method(7686215054322636103L, key);
      try {
        mapContext.invoke(this, contextMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clearArgs = ReflectionHelper.args(ReflectionHelper.field(7657063222825934199L, key).get(null), null,
          setKey);
      Method clearValue = ReflectionHelper.method(7640670483918144973L, key);
      try {
        clearValue.invoke(this, clearArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextListenerArgs = ReflectionHelper.args(listenKeyHigh,
          ReflectionHelper.field(7662550104295522479L, key).get(null), (Consumer<SessionContext>) sessionContext -> {
            try {
              long lambdaKey = 61921971296228L;
              long checkKey = lambdaKey ^ 0x2fde4bc873e8L;
              int checkKeyHigh = (int) (checkKey >>> 32);
              int checkKeyLow = (int) (checkKey << 32 >>> 32);
              long valueKey = lambdaKey ^ 0x7c1e4682c56L;
              long emptyKey = lambdaKey ^ 0x6c7138663edbL;
              String[] flags = SessionMode.names();
              Object value;
              resolved: {
                IllegalArgumentException failure;
                try {
                  value = sessionContext;
                  if (flags == null) {
                    break resolved;
                  }
                  Object[] checkArgs = ReflectionHelper.args(checkKeyHigh, checkKeyLow);
                  Method check = ReflectionHelper.method(6167038369921167285L, lambdaKey);
                  Object target = value;
                  boolean booleanValue;
                  try {
                    booleanValue = (Boolean) check.invoke(target, checkArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (booleanValue) {
                    return;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw passThrough(caught);
                  } catch (IllegalArgumentException rethrown) {
                    failure = rethrown;
                    throw passThrough(failure);
                  }
                }
                try {
                  Object[] valueArgs = ReflectionHelper.args(valueKey);
                  Method getValue = ReflectionHelper.method(6164261025208286500L, lambdaKey);
                  try {
                    value = getValue.invoke(sessionContext, valueArgs);
                    break resolved;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (IllegalArgumentException caught) {
                  failure = caught;
                }
                throw passThrough(failure);
              }
              try {
                if (value != null) {
                  Object[] emptyArgs = ReflectionHelper.args(ReflectionHelper.field(6169438435408569002L,
                      lambdaKey).get(null), null, emptyKey);
                  Method setEmpty = ReflectionHelper.method(6184700876919470608L, lambdaKey);
                  try {
                    setEmpty.invoke(this, emptyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                return;
              } catch (IllegalArgumentException failure) {
                throw passThrough(failure);
              }
            } catch (Throwable undeclared$) {
              throw rethrow$(undeclared$);
            }
          }, listenKeyLow);
      Method listenContext = ReflectionHelper.method(7670177849173641646L, key);
      try {
        listenContext.invoke(this, contextListenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] runnerMapArgs = ReflectionHelper.args(ReflectionHelper.field(7768507967019132428L, key).get(null),
          ReflectionHelper.field(7657063222825934199L, key).get(null),
          (Function<Channel, Runnable>) channel -> {
            long lambdaKey = 74767045799497L;
            try {
              return channel != null ? (() -> {
                try {
                  long runKey = 111031582525607L;
                  Object[] runArgs = ReflectionHelper.args(runKey ^ 0x1486af3ef289L);
                  Method run = ReflectionHelper.method(905607326193027968L, runKey);
                  try {
                    run.invoke(this, runArgs);
                    return;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable undeclared$) {
                  throw rethrow$(undeclared$);
                }
              }) : null;
            } catch (IllegalArgumentException failure) {
              throw passThrough(failure);
            }
          }, mapKey);
      Method mapRunner = ReflectionHelper.method(7686215054322636103L, key);
      try {
        mapRunner.invoke(this, runnerMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] rootArgs = ReflectionHelper.args(ReflectionHelper.field(7656285912831664250L, key).get(null),
          rootContext, setKey);
      Method setRoot = ReflectionHelper.method(7640670483918144973L, key);
      try {
        setRoot.invoke(this, rootArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameMapArgs = ReflectionHelper.args(ReflectionHelper.field(7683404048946064001L, key).get(null),
          ReflectionHelper.field(7656285912831664250L, key).get(null),
          (Function<ActionContext2, String>) ctx -> {
            try {
              long lambdaKey = 54721662295545L;
              Object[] nodeArgs = ReflectionHelper.args(lambdaKey ^ 0x2b003967447bL, ctx, registry);
              Method describe = ReflectionHelper.method(1859111100394806688L, lambdaKey);
              try {
                return (String) describe.invoke(null, nodeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable undeclared$) {
              throw rethrow$(undeclared$);
            }
          }, mapKey);
      Method mapName = ReflectionHelper.method(7686215054322636103L, key);
      try {
        mapName.invoke(this, nameMapArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  protected final SessionContext<Channel> resolveDescriptor(@NotNull ActionContext2 ctx) {
    try {
      long key = 107498530926597L;
      long nodeKey = key ^ 0x11e697c94b14L;
      int nodeKeyHigh = (int) (nodeKey >>> 32);
      int nodeKeyLow = (int) (nodeKey << 32 >>> 32);
      String[] flags = SessionMode.names();
      ActionContext2 checked;
      resolved: {
        notNull: {
          IllegalArgumentException failure;
          try {
            checked = ctx;
            if (flags == null) {
              break resolved;
            }
            if (checked != null) {
              break notNull;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw passThrough(caught);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw passThrough(failure);
            }
          }
          try {
            Object[] errorArgs = ReflectionHelper.args(4);
            Method reportError = ReflectionHelper.method(-851156748223216393L, key);
            try {
              reportError.invoke(null, errorArgs);
              break notNull;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
          }
          throw passThrough(failure);
        }
        checked = ctx;
      }
      ActionSource source = (ActionSource) ReflectionHelper.field(-975642751436006218L, key).get(this);
      ActionContext2 target = checked;
      Object[] nodeArgs = ReflectionHelper.args(nodeKeyHigh, target, nodeKeyLow, source);
      Method findNode = ReflectionHelper.method(-881167334341343275L, key);
      Object node;
      try {
        node = findNode.invoke(null, nodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = ReflectionHelper.args(node);
      Method createContext = ReflectionHelper.method(-975684610873493283L, key);
      try {
        return (SessionContext) createContext.invoke(null, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Nullable
  public static Channel findNode(@NotNull int keyHigh, @NotNull ActionContext2 rootContext, int keyLow,
                                 @NotNull ActionSource source) {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long pauseKey = key ^ 0x3e38c9c13941L;
      String[] flags = SessionMode.names();
      try {
        if (rootContext == null) {
          Object[] errorArgs = ReflectionHelper.args(5);
          Method reportError = ReflectionHelper.method(-4673605475807014941L, key);
          try {
            reportError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object result;
      done: {
        notNull: {
          IllegalArgumentException failure;
          try {
            result = source;
            if (flags == null) {
              break done;
            }
            if (result != null) {
              break notNull;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw passThrough(caught);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw passThrough(failure);
            }
          }
          try {
            Object[] errorArgs = ReflectionHelper.args(6);
            Method reportError = ReflectionHelper.method(-4673605475807014941L, key);
            try {
              reportError.invoke(null, errorArgs);
              break notNull;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
          }
          throw passThrough(failure);
        }
        Object[] pauseArgs = ReflectionHelper.args(pauseKey, rootContext);
        Method pause = ReflectionHelper.method(-5112914737606509264L, key);
        Object paused;
        try {
          paused = pause.invoke(source, pauseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] proxyArgs = ReflectionHelper.args(paused);
        Method getProxy = ReflectionHelper.method(-5096304416188112001L, key);
        Object proxy;
        try {
          proxy = getProxy.invoke(null, proxyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] mapArgs = ReflectionHelper.args((Function<ComponentModel, Channel>) componentModel -> {
          try {
            long modelKey = 130776789848143L;
            Object[] channelArgs = ReflectionHelper.args(modelKey ^ 0x4aab453c842bL);
            Method getChannel = ReflectionHelper.method(-7983051527003542913L, modelKey);
            try {
              return (Channel) getChannel.invoke(componentModel, channelArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
          }
        });
        Method mapChannel = ReflectionHelper.method(-5096360033180851987L, key);
        Object mapped;
        try {
          mapped = mapChannel.invoke(proxy, mapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] resolveArgs = ReflectionHelper.args(null);
        Method resolve = ReflectionHelper.method(-5187380974204547825L, key);
        try {
          result = resolve.invoke(mapped, resolveArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (Channel) result;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  protected static String describeNode(long key, @NotNull ActionContext2 ctx, @NotNull ActionSource source2) {
    try {
      String[] flags = SessionMode.names();
      ActionSource checked;
      Object[] describeArgs;
      ready: {
        withArgs: {
          notNull: {
            IllegalArgumentException failure;
            try {
              checked = source2;
              describeArgs = flags;
              if (key <= 0L) {
                break ready;
              }
              if (describeArgs == null) {
                break withArgs;
              }
              if (checked != null) {
                break notNull;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw passThrough(caught);
              } catch (IllegalArgumentException rethrown) {
                failure = rethrown;
                throw passThrough(failure);
              }
            }
            try {
              Object[] errorArgs = ReflectionHelper.args(7);
              Method reportError = ReflectionHelper.method(6752987603749580144L, key);
              try {
                reportError.invoke(null, errorArgs);
                break notNull;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException caught) {
              failure = caught;
            }
            throw passThrough(failure);
          }
          checked = source2;
        }
        describeArgs = ReflectionHelper.args(ctx);
      }
      Method describe = ReflectionHelper.method(6606794761863951010L, key);
      ActionSource target = checked;
      Object[] callArgs = describeArgs;
      try {
        return (String) describe.invoke(target, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private void initializeHandlers(long key) {
    try {
      long getKey = key ^ 0x5d55ced8da0fL;
      long setKey = key ^ 0x245d4c4b9311L;
      Object handlerField = ReflectionHelper.field(-557895034996567368L, key).get(null);
      Object[] getArgs = ReflectionHelper.args(getKey,
          ReflectionHelper.field(-552685198177284256L, key).get(null));
      Method getValue = ReflectionHelper.method(-549043554164150016L, key);
      Object channel;
      try {
        channel = getValue.invoke(this, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = ReflectionHelper.args((Channel) channel);
      Method wrap = ReflectionHelper.method(-549793481311522058L, key);
      Object wrapped;
      try {
        wrapped = wrap.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setArgs = ReflectionHelper.args(handlerField, wrapped, setKey);
      Method setValue = ReflectionHelper.method(-567963169994483750L, key);
      try {
        setValue.invoke(this, setArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clearArgs = ReflectionHelper.args(ReflectionHelper.field(-552685198177284256L, key).get(null), null,
          setKey);
      Method clearValue = ReflectionHelper.method(-567963169994483750L, key);
      try {
        clearValue.invoke(this, clearArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  boolean matchesRoot(long key) {
    try {
      long getKey = key ^ 0x4865a80149adL;
      long rootKey = key ^ 0x3f29767ccf0fL;
      Object[] getArgs = ReflectionHelper.args(getKey,
          ReflectionHelper.field(7779317008566886863L, key).get(null));
      Method getValue = ReflectionHelper.method(7765176607111275170L, key);
      Object value;
      try {
        value = getValue.invoke(this, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ActionContext2 current = (ActionContext2) value;
      Object clientContext = ReflectionHelper.field(7781330236736095551L, key).get(this);
      Object[] rootArgs = ReflectionHelper.args(rootKey);
      Method getRoot = ReflectionHelper.method(7751999059337182272L, key);
      ActionContext2 root;
      try {
        root = (ActionContext2) getRoot.invoke(clientContext, rootArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return current.equals(root);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public boolean canProcess(long key) {
    try {
      long matchKey = key ^ 0x4623d22ba0f3L;
      String[] flags = SessionMode.names();
      boolean booleanValue;
      String[] flagsCopy;
      IllegalArgumentException failure;
      decided: {
        checked: {
          IllegalArgumentException checkFailure;
          try {
            Object[] matchArgs = ReflectionHelper.args(matchKey);
            Method matches = ReflectionHelper.method(-3815108471611968705L, key);
            try {
              booleanValue = (Boolean) matches.invoke(this, matchArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            flagsCopy = flags;
            if (key <= 0L) {
              break decided;
            }
            if (flagsCopy == null) {
              break checked;
            }
            if (!booleanValue) {
              booleanValue = false;
              return booleanValue;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw passThrough(caught);
            } catch (IllegalArgumentException rethrown) {
              checkFailure = rethrown;
              throw passThrough(checkFailure);
            }
          }
          try {
            Object handler = ReflectionHelper.field(-3815032000567458919L, key).get(this);
            Object[] handlerArgs = ReflectionHelper.noArgs();
            Method isEnabled = ReflectionHelper.method(-3810824005426205986L, key);
            try {
              booleanValue = (Boolean) isEnabled.invoke(handler, handlerArgs);
              break checked;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException caught) {
            checkFailure = caught;
          }
          throw passThrough(checkFailure);
        }
        try {
          flagsCopy = flags;
        } catch (IllegalArgumentException caught) {
          failure = caught;
          throw passThrough(failure);
        }
      }
      try {
        if (flagsCopy == null) {
          return booleanValue;
        }
        if (!booleanValue) {
          booleanValue = false;
          return booleanValue;
        }
        return true;
      } catch (IllegalArgumentException caught) {
        failure = caught;
      }
      throw passThrough(failure);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  void processSession(@NotNull int keyHigh, @NotNull EventData eventData, int keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long enabledKey = key ^ 0x63056138d6fL;
      long processKey = key ^ 0x375d7c818ddcL;
      String[] flags = SessionMode.names();
      try {
        if (eventData == null) {
          Object[] errorArgs = ReflectionHelper.args(8);
          Method reportError = ReflectionHelper.method(-2245581201006358511L, key);
          try {
            reportError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      BaseSession target;
      Object[] processArgs;
      ready: {
        withArgs: {
          IllegalArgumentException failure;
          try {
            target = this;
            processArgs = flags;
            if (keyLow <= 0) {
              break ready;
            }
            if (processArgs == null) {
              break withArgs;
            }
            Object[] enabledArgs = ReflectionHelper.args(enabledKey);
            Method isEnabled = ReflectionHelper.method(-1832328304577470813L, key);
            BaseSession receiver = target;
            boolean booleanValue;
            try {
              booleanValue = (Boolean) isEnabled.invoke(receiver, enabledArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!booleanValue) {
              return;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw passThrough(caught);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw passThrough(failure);
            }
          }
          try {
            target = this;
            break withArgs;
          } catch (IllegalArgumentException caught) {
            failure = caught;
          }
          throw passThrough(failure);
        }
        processArgs = ReflectionHelper.args(ReflectionHelper.field(-1835732480112112636L, key)
            .get(null), eventData, processKey);
      }
      Method process = ReflectionHelper.method(-1814067184751392489L, key);
      BaseSession receiver = target;
      Object[] callArgs = processArgs;
      try {
        process.invoke(receiver, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static void logError(final int id) {
    long key = 11226068689885L;
    String[] flags = SessionMode.names();
    String format;
    Object[] formatArgs;
    firstArgDone: {
      IllegalArgumentException fault;
      toCase8: {
        IllegalArgumentException caseSixFault;
        failCaseSix: {
          toCase6: {
            IllegalArgumentException caseFourFault;
            failCaseFour: {
              toCase4: {
                IllegalArgumentException caseThreeFault;
                failCaseThree: {
                  toCase3: {
                    IllegalArgumentException caseTwoFault;
                    failCaseTwo: {
                      toCase2: {
                        IllegalArgumentException caseOneFault;
                        failCaseOne: {
                          toCase1: {
                            IllegalArgumentException defaultFault;
                            failDefault: {
                              try {
                                format = decodeString2(-975816150 - 4789, -975816150 - 5918, (int) key);
                                formatArgs = new Object[3];
                                if (flags == null) {
                                  break firstArgDone;
                                }
                                switch (id) {
                                  case 1:
                                    break toCase1;
                                  case 2:
                                    break toCase2;
                                  case 3:
                                    break toCase3;
                                  case 4:
                                  case 5:
                                    break toCase4;
                                  case 6:
                                  case 7:
                                    break toCase6;
                                  case 8:
                                    break toCase8;
                                  default:
                                    break;
                                }
                              } catch (IllegalArgumentException caught) {
                                try {
                                  throw passThrough(caught);
                                } catch (IllegalArgumentException rethrown) {
                                  defaultFault = rethrown;
                                  break failDefault;
                                }
                              }
                              try {
                                try {
                                  formatArgs[0] = decodeString2(-975816150 - 4790, 975816150 + 5866, (int) key);
                                  if (flags == null) {
                                    break toCase1;
                                  }
                                  break firstArgDone;
                                } catch (IllegalArgumentException caught) {
                                  defaultFault = caught;
                                }
                              } catch (IllegalArgumentException caught) {
                                caseOneFault = caught;
                                break failCaseOne;
                              }
                            }
                            try {
                              throw passThrough(defaultFault);
                            } catch (IllegalArgumentException caught) {
                              caseOneFault = caught;
                              break failCaseOne;
                            }
                          }
                          try {
                            try {
                              formatArgs[0] = decodeString2(-975816150 - 4787, -975816150 - 1738, (int) key);
                              if (flags == null) {
                                break toCase2;
                              }
                              break firstArgDone;
                            } catch (IllegalArgumentException caught) {
                              caseOneFault = caught;
                            }
                          } catch (IllegalArgumentException caught) {
                            caseTwoFault = caught;
                            break failCaseTwo;
                          }
                        }
                        try {
                          throw passThrough(caseOneFault);
                        } catch (IllegalArgumentException caught) {
                          caseTwoFault = caught;
                          break failCaseTwo;
                        }
                      }
                      try {
                        try {
                          formatArgs[0] = decodeString2(-975816150 - 4788, 975816150 + 7520, (int) key);
                          if (flags == null) {
                            break toCase3;
                          }
                          break firstArgDone;
                        } catch (IllegalArgumentException caught) {
                          caseTwoFault = caught;
                        }
                      } catch (IllegalArgumentException caught) {
                        caseThreeFault = caught;
                        break failCaseThree;
                      }
                    }
                    try {
                      throw passThrough(caseTwoFault);
                    } catch (IllegalArgumentException caught) {
                      caseThreeFault = caught;
                      break failCaseThree;
                    }
                  }
                  try {
                    try {
                      formatArgs[0] = decodeString2(-975816150 - 4793, 975816150 + 9975, (int) key);
                      if (flags == null) {
                        break toCase4;
                      }
                      break firstArgDone;
                    } catch (IllegalArgumentException caught) {
                      caseThreeFault = caught;
                    }
                  } catch (IllegalArgumentException caught) {
                    caseFourFault = caught;
                    break failCaseFour;
                  }
                }
                try {
                  throw passThrough(caseThreeFault);
                } catch (IllegalArgumentException caught) {
                  caseFourFault = caught;
                  break failCaseFour;
                }
              }
              try {
                try {
                  formatArgs[0] = decodeString2(-975816150 - 4794, 975816150 + 9800, (int) key);
                  if (flags == null) {
                    break toCase6;
                  }
                  break firstArgDone;
                } catch (IllegalArgumentException caught) {
                  caseFourFault = caught;
                }
              } catch (IllegalArgumentException caught) {
                caseSixFault = caught;
                break failCaseSix;
              }
            }
            try {
              throw passThrough(caseFourFault);
            } catch (IllegalArgumentException caught) {
              caseSixFault = caught;
              break failCaseSix;
            }
          }
          try {
            try {
              formatArgs[0] = decodeString2(-975816150 - 4791, 975816150 - 4014, (int) key);
              if (flags == null) {
                break toCase8;
              }
              break firstArgDone;
            } catch (IllegalArgumentException caught) {
              caseSixFault = caught;
            }
          } catch (IllegalArgumentException caught) {
            fault = caught;
            throw passThrough(fault);
          }
        }
        try {
          throw passThrough(caseSixFault);
        } catch (IllegalArgumentException caught) {
          fault = caught;
          throw passThrough(fault);
        }
      }
      try {
        formatArgs[0] = decodeString2(-975816150 - 4792, 975816150 + 3368, (int) key);
        break firstArgDone;
      } catch (IllegalArgumentException caught) {
        fault = caught;
      }
      throw passThrough(fault);
    }
    thirdArgDone: {
      IllegalArgumentException thirdFault;
      toThirdCase8: {
        IllegalArgumentException thirdCaseSevenFault;
        failThirdSeven: {
          toThirdCase7: {
            IllegalArgumentException thirdCaseFiveFault;
            failThirdFive: {
              toThirdCase5: {
                IllegalArgumentException thirdCaseFourFault;
                failThirdFour: {
                  toThirdCase4: {
                    IllegalArgumentException thirdDefaultFault;
                    failThirdDefault: {
                      try {
                        formatArgs[1] = decodeString2(-975816150 - 4781, 975816150 + 1683, (int) key);
                        if (flags == null) {
                          break thirdArgDone;
                        }
                        switch (id) {
                          case 4:
                            break toThirdCase4;
                          case 5:
                          case 6:
                            break toThirdCase5;
                          case 7:
                            break toThirdCase7;
                          case 8:
                            break toThirdCase8;
                          default:
                            break;
                        }
                      } catch (IllegalArgumentException caught) {
                        try {
                          throw passThrough(caught);
                        } catch (IllegalArgumentException rethrown) {
                          thirdDefaultFault = rethrown;
                          break failThirdDefault;
                        }
                      }
                      try {
                        try {
                          formatArgs[2] = decodeString2(-975816150 - 4782, 975816150 - 3699, (int) key);
                          if (flags == null) {
                            break toThirdCase4;
                          }
                          break thirdArgDone;
                        } catch (IllegalArgumentException caught) {
                          thirdDefaultFault = caught;
                        }
                      } catch (IllegalArgumentException caught) {
                        thirdCaseFourFault = caught;
                        break failThirdFour;
                      }
                    }
                    try {
                      throw passThrough(thirdDefaultFault);
                    } catch (IllegalArgumentException caught) {
                      thirdCaseFourFault = caught;
                      break failThirdFour;
                    }
                  }
                  try {
                    try {
                      formatArgs[2] = decodeString2(-975816150 - 4779, -975816150 - -2828, (int) key);
                      if (flags == null) {
                        break toThirdCase5;
                      }
                      break thirdArgDone;
                    } catch (IllegalArgumentException caught) {
                      thirdCaseFourFault = caught;
                    }
                  } catch (IllegalArgumentException caught) {
                    thirdCaseFiveFault = caught;
                    break failThirdFive;
                  }
                }
                try {
                  throw passThrough(thirdCaseFourFault);
                } catch (IllegalArgumentException caught) {
                  thirdCaseFiveFault = caught;
                  break failThirdFive;
                }
              }
              try {
                try {
                  formatArgs[2] = decodeString2(-975816150 - 4780, -975816150 - 7319, (int) key);
                  if (flags == null) {
                    break toThirdCase7;
                  }
                  break thirdArgDone;
                } catch (IllegalArgumentException caught) {
                  thirdCaseFiveFault = caught;
                }
              } catch (IllegalArgumentException caught) {
                thirdCaseSevenFault = caught;
                break failThirdSeven;
              }
            }
            try {
              throw passThrough(thirdCaseFiveFault);
            } catch (IllegalArgumentException caught) {
              thirdCaseSevenFault = caught;
              break failThirdSeven;
            }
          }
          try {
            try {
              formatArgs[2] = decodeString2(-975816150 - 4785, 975816150 + 10737, (int) key);
              if (flags == null) {
                break toThirdCase8;
              }
              break thirdArgDone;
            } catch (IllegalArgumentException caught) {
              thirdCaseSevenFault = caught;
            }
          } catch (IllegalArgumentException caught) {
            thirdFault = caught;
            throw passThrough(thirdFault);
          }
        }
        try {
          throw passThrough(thirdCaseSevenFault);
        } catch (IllegalArgumentException caught) {
          thirdFault = caught;
          throw passThrough(thirdFault);
        }
      }
      try {
        formatArgs[2] = decodeString2(-975816150 - 4786, -975816150 - 10195, (int) key);
        break thirdArgDone;
      } catch (IllegalArgumentException caught) {
        thirdFault = caught;
      }
      throw passThrough(thirdFault);
    }
    String message = String.format(format, formatArgs);
    throw new IllegalArgumentException(message);
  }

  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  private static String decodeString2(final int i, final int seed, final int keyAddition) {
    final int slot = (i ^ keyAddition ^ 0x4a8) & 0xFFFF;
    if (decodedStrings[slot] == null) {
      final char[] resultChars = encodedStrings[slot].toCharArray();
      int index = (resultChars[0] & 0xFF);
      int key;

      switch (index) {
        case 0x0: key = 0x41; break;
        case 0x1: key = 0xae; break;
        case 0x2: key = 0xa1; break;
        case 0x3: key = 0xb6; break;
        case 0x4: key = 0xc1; break;
        case 0x5: key = 0xe0; break;
        case 0x6: key = 0x61; break;
        case 0x7: key = 0x8f; break;
        case 0x8: key = 0x81; break;
        case 0x9: key = 0x1c; break;
        case 0xa: key = 0xe2; break;
        case 0xb: key = 0xeb; break;
        case 0xc: key = 0x37; break;
        case 0xd: key = 0xc0; break;
        case 0xe: key = 0x31; break;
        case 0xf: key = 0x83; break;
        case 0x10: key = 0xd7; break;
        case 0x11: key = 0x9e; break;
        case 0x12: key = 0x1b; break;
        case 0x13: key = 0x1f; break;
        case 0x14: key = 0x18; break;
        case 0x15: key = 0xaf; break;
        case 0x16: key = 0x59; break;
        case 0x17: key = 0x70; break;
        case 0x18: key = 0x94; break;
        case 0x19: key = 0x19; break;
        case 0x1a: key = 0xd3; break;
        case 0x1b: key = 0xd8; break;
        case 0x1c: key = 0x2a; break;
        case 0x1d: key = 0x5d; break;
        case 0x1e: key = 0xd2; break;
        case 0x1f: key = 0x62; break;
        case 0x20: key = 0x42; break;
        case 0x21: key = 0xbb; break;
        case 0x22: key = 0xe8; break;
        case 0x23: key = 0x30; break;
        case 0x24: key = 0x24; break;
        case 0x25: key = 0x3a; break;
        case 0x26: key = 0x6a; break;
        case 0x27: key = 0xea; break;
        case 0x28: key = 0x2f; break;
        case 0x29: key = 0xb0; break;
        case 0x2a: key = 0xbf; break;
        case 0x2b: key = 0x8a; break;
        case 0x2c: key = 0x7f; break;
        case 0x2d: key = 0x7; break;
        case 0x2e: key = 0xc8; break;
        case 0x2f: key = 0x57; break;
        case 0x30: key = 0x6; break;
        case 0x31: key = 0x8e; break;
        case 0x32: key = 0x58; break;
        case 0x33: key = 0xdc; break;
        case 0x34: key = 0xe; break;
        case 0x35: key = 0x14; break;
        case 0x36: key = 0xb4; break;
        case 0x37: key = 0xd0; break;
        case 0x38: key = 0x15; break;
        case 0x39: key = 0xe1; break;
        case 0x3a: key = 0x5e; break;
        case 0x3b: key = 0x4e; break;
        case 0x3c: key = 0xf7; break;
        case 0x3d: key = 0x9c; break;
        case 0x3e: key = 0x36; break;
        case 0x3f: key = 0x73; break;
        case 0x40: key = 0x55; break;
        case 0x41: key = 0xac; break;
        case 0x42: key = 0xf0; break;
        case 0x43: key = 0x1; break;
        case 0x44: key = 0xd; break;
        case 0x45: key = 0x3e; break;
        case 0x46: key = 0xdd; break;
        case 0x47: key = 0x6c; break;
        case 0x48: key = 0x22; break;
        case 0x49: key = 0x8c; break;
        case 0x4a: key = 0x79; break;
        case 0x4b: key = 0x9d; break;
        case 0x4c: key = 0x9b; break;
        case 0x4d: key = 0x3d; break;
        case 0x4e: key = 0xf6; break;
        case 0x4f: key = 0xa5; break;
        case 0x50: key = 0xa6; break;
        case 0x51: key = 0x65; break;
        case 0x52: key = 0x85; break;
        case 0x53: key = 0x64; break;
        case 0x54: key = 0x72; break;
        case 0x55: key = 0x6f; break;
        case 0x56: key = 0xcb; break;
        case 0x57: key = 0x1a; break;
        case 0x58: key = 0x38; break;
        case 0x59: key = 0x80; break;
        case 0x5a: key = 0x49; break;
        case 0x5b: key = 0x71; break;
        case 0x5c: key = 0x51; break;
        case 0x5d: key = 0xb1; break;
        case 0x5e: key = 0x9a; break;
        case 0x5f: key = 0x87; break;
        case 0x60: key = 0xe6; break;
        case 0x61: key = 0xf4; break;
        case 0x62: key = 0xdb; break;
        case 0x63: key = 0xc4; break;
        case 0x64: key = 0x1d; break;
        case 0x65: key = 0x90; break;
        case 0x66: key = 0xf9; break;
        case 0x67: key = 0x63; break;
        case 0x68: key = 0xcf; break;
        case 0x69: key = 0x9; break;
        case 0x6a: key = 0x10; break;
        case 0x6b: key = 0xb2; break;
        case 0x6c: key = 0x4f; break;
        case 0x6d: key = 0x50; break;
        case 0x6e: key = 0xa4; break;
        case 0x6f: key = 0xa3; break;
        case 0x70: key = 0xb9; break;
        case 0x71: key = 0xff; break;
        case 0x72: key = 0xd5; break;
        case 0x73: key = 0x7d; break;
        case 0x74: key = 0x99; break;
        case 0x75: key = 0xad; break;
        case 0x76: key = 0xc3; break;
        case 0x77: key = 0x12; break;
        case 0x78: key = 0xc6; break;
        case 0x79: key = 0x7c; break;
        case 0x7a: key = 0x84; break;
        case 0x7b: key = 0x2c; break;
        case 0x7c: key = 0x78; break;
        case 0x7d: key = 0x2; break;
        case 0x7e: key = 0x7a; break;
        case 0x7f: key = 0x16; break;
        case 0x80: key = 0xf3; break;
        case 0x81: key = 0xba; break;
        case 0x82: key = 0x44; break;
        case 0x83: key = 0x89; break;
        case 0x84: key = 0x95; break;
        case 0x85: key = 0xf8; break;
        case 0x86: key = 0xfb; break;
        case 0x87: key = 0x1e; break;
        case 0x88: key = 0x4d; break;
        case 0x89: key = 0x6e; break;
        case 0x8a: key = 0x82; break;
        case 0x8b: key = 0xcc; break;
        case 0x8c: key = 0xe7; break;
        case 0x8d: key = 0x11; break;
        case 0x8e: key = 0x4c; break;
        case 0x8f: key = 0x21; break;
        case 0x90: key = 0xc2; break;
        case 0x91: key = 0xee; break;
        case 0x92: key = 0xbd; break;
        case 0x93: key = 0x98; break;
        case 0x94: key = 0x2e; break;
        case 0x95: key = 0xf2; break;
        case 0x96: key = 0x46; break;
        case 0x97: key = 0x92; break;
        case 0x98: key = 0x52; break;
        case 0x99: key = 0xf; break;
        case 0x9a: key = 0x2d; break;
        case 0x9b: key = 0x97; break;
        case 0x9c: key = 0xb; break;
        case 0x9d: key = 0xa2; break;
        case 0x9e: key = 0x3c; break;
        case 0x9f: key = 0xce; break;
        case 0xa0: key = 0x5b; break;
        case 0xa1: key = 0xa; break;
        case 0xa2: key = 0x43; break;
        case 0xa3: key = 0xe9; break;
        case 0xa4: key = 0xd6; break;
        case 0xa5: key = 0x6d; break;
        case 0xa6: key = 0x4; break;
        case 0xa7: key = 0xfa; break;
        case 0xa8: key = 0xca; break;
        case 0xa9: key = 0x3; break;
        case 0xaa: key = 0xa9; break;
        case 0xab: key = 0xb3; break;
        case 0xac: key = 0xc9; break;
        case 0xad: key = 0x5a; break;
        case 0xae: key = 0x26; break;
        case 0xaf: key = 0x6b; break;
        case 0xb0: key = 0xb8; break;
        case 0xb1: key = 0x75; break;
        case 0xb2: key = 0x35; break;
        case 0xb3: key = 0x91; break;
        case 0xb4: key = 0x23; break;
        case 0xb5: key = 0xd4; break;
        case 0xb6: key = 0x7e; break;
        case 0xb7: key = 0xfd; break;
        case 0xb8: key = 0x76; break;
        case 0xb9: key = 0x48; break;
        case 0xba: key = 0x25; break;
        case 0xbb: key = 0x88; break;
        case 0xbc: key = 0xbe; break;
        case 0xbd: key = 0x8d; break;
        case 0xbe: key = 0x32; break;
        case 0xbf: key = 0x8b; break;
        case 0xc0: key = 0x56; break;
        case 0xc1: key = 0xab; break;
        case 0xc2: key = 0x29; break;
        case 0xc3: key = 0x47; break;
        case 0xc4: key = 0x39; break;
        case 0xc5: key = 0xb5; break;
        case 0xc6: key = 0x20; break;
        case 0xc7: key = 0x53; break;
        case 0xc8: key = 0xe3; break;
        case 0xc9: key = 0x68; break;
        case 0xca: key = 0xfc; break;
        case 0xcb: key = 0xbc; break;
        case 0xcc: key = 0x4b; break;
        case 0xcd: key = 0x8; break;
        case 0xce: key = 0xda; break;
        case 0xcf: key = 0x34; break;
        case 0xd0: key = 0xdf; break;
        case 0xd1: key = 0x74; break;
        case 0xd2: key = 0x66; break;
        case 0xd3: key = 0x77; break;
        case 0xd4: key = 0xc7; break;
        case 0xd5: key = 0x96; break;
        case 0xd6: key = 0xed; break;
        case 0xd7: key = 0xc; break;
        case 0xd8: key = 0xde; break;
        case 0xd9: key = 0xef; break;
        case 0xda: key = 0x93; break;
        case 0xdb: key = 0x3b; break;
        case 0xdc: key = 0x27; break;
        case 0xdd: key = 0x7b; break;
        case 0xde: key = 0x4a; break;
        case 0xdf: key = 0xa7; break;
        case 0xe0: key = 0x54; break;
        case 0xe1: key = 0xec; break;
        case 0xe2: key = 0x13; break;
        case 0xe3: key = 0x0; break;
        case 0xe4: key = 0x5c; break;
        case 0xe5: key = 0x28; break;
        case 0xe6: key = 0xd1; break;
        case 0xe7: key = 0xcd; break;
        case 0xe8: key = 0x67; break;
        case 0xe9: key = 0xe5; break;
        case 0xea: key = 0x40; break;
        case 0xeb: key = 0xaa; break;
        case 0xec: key = 0xa0; break;
        case 0xed: key = 0x17; break;
        case 0xee: key = 0xf1; break;
        case 0xef: key = 0x86; break;
        case 0xf0: key = 0x5; break;
        case 0xf1: key = 0x5f; break;
        case 0xf2: key = 0xd9; break;
        case 0xf3: key = 0xf5; break;
        case 0xf4: key = 0x33; break;
        case 0xf5: key = 0x45; break;
        case 0xf6: key = 0xc5; break;
        case 0xf7: key = 0x3f; break;
        case 0xf8: key = 0x60; break;
        case 0xf9: key = 0x69; break;
        case 0xfa: key = 0xfe; break;
        case 0xfb: key = 0xe4; break;
        case 0xfc: key = 0x2b; break;
        case 0xfd: key = 0x9f; break;
        case 0xfe: key = 0xb7; break;
        default: key = 0xa8; break;
      }
      char code;
      int decode_key_l = ((seed ^ keyAddition) & 0xFF) - key;
      if (decode_key_l < 0) {
        decode_key_l += 0x100;
      }
      int decode_key_r = (((seed ^ keyAddition) & 0xFFFF) >>> 8) - key;
      if (decode_key_r < 0) {
        decode_key_r += 0x100;
      }
      for (int k = 0; k < resultChars.length; k++) {
        if (k%2 == 0) {
          code = (char) (resultChars[k] ^ decode_key_l);
          resultChars[k] = code;
          decode_key_l = ((((decode_key_l >>> 3) | (decode_key_l << 5)) ^ resultChars[k]) & 0xFF);
        }
        else {
          code = (char) (resultChars[k] ^ decode_key_r);
          resultChars[k] = code;
          decode_key_r = ((((decode_key_r >>> 3) | (decode_key_r << 5)) ^ resultChars[k]) & 0xFF);
        }
      }
      decodedStrings[slot] = new String(resultChars).intern();
    }
    return decodedStrings[slot];
  }

  static {
    // Unpacks the encoded string table used by decodeString2
    String[] table = new String[14];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '>';
    int offset = -1;
    outer: while (true) {
      int seed = 36;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int pass = -1;
      while (true) {
        int currentPass = pass;
        int passCopy = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int seedCopy = seed;
        int pending;
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferAlias = buffer;
            int seedAlias = seedCopy;
            limit = limitCopy;
            if (limitCopy <= position) {
              String decoded = new String(buffer).intern();
              int remaining = limit;
              switch (currentPass) {
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encodedStrings = table;
                  decodedStrings = new String[14];
                  break outer;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0007';
                  offset = -1;
                  break;
              }
              seed = 35;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int xorSeed = seedCopy;
          char[] target = buffer;
          int index = position;
          while (true) {
            char[] targetAlias = target;
            int indexAlias = index;
            int xorSeedAlias = xorSeed;
            char current = target[index];
            int mask;
            switch (position % 7) {
              case 0:
                mask = 36;
                break;
              case 1:
                mask = 104;
                break;
              case 2:
                mask = 21;
                break;
              case 3:
                mask = 108;
                break;
              case 4:
                mask = 5;
                break;
              case 5:
                mask = 91;
                break;
              default:
                mask = 2;
                break;
            }
            targetAlias[indexAlias] = (char) (current ^ (xorSeedAlias ^ mask));
            position++;
            if (seedCopy != 0) {
              pending = 1;
              break;
            }
            xorSeed = seedCopy;
            target = buffer;
            index = seedCopy;
          }
        }
      }
    }
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
