package com.intellij.ide.remote.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.intellij.ide.remote.ActionContext2;
import com.intellij.ide.remote.Choice;
import com.intellij.ide.remote.ConnectionInfo;
import com.intellij.ide.remote.RepresentableDialog;
import com.intellij.ide.dialogs.ErrorDialogs;
import com.intellij.ide.dialogs.LinkItem;
import com.intellij.transport.channel.Channel;
import com.jetbrains.codeWithMe.model.ReflectiveCalls;

// Every call is dispatched through methods and fields resolved by ReflectiveCalls lookups.
class RemoteInvocationHandler implements ConnectionInfo {
  final ErrorDialogs defaultMessages;
  final PluginServiceHost host;

  RemoteInvocationHandler(PluginServiceHost host, ErrorDialogs defaultMessages) {
    this.host = host;
    this.defaultMessages = defaultMessages;
  }

  @Override
  public Choice openChannel(ActionContext2 context, boolean dataFirst, boolean includeNested, long key) {
    try {
      long lookupKey = key ^ 0x6b687e8c6ab5L;
      Object[] lookupArgs = ReflectiveCalls.args(lookupKey, context, dataFirst);
      Method lookup = ReflectiveCalls.method(1267268787436725186L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectiveCalls.args(context, dataFirst, includeNested, key);
      Method call = ReflectiveCalls.method(1290722414388000423L, key);
      try {
        return (Choice) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean checkAccess(ActionContext2 context, int itemIndex, boolean interactive, boolean dataFirst, int actionKey) {
    try {
      long key = ((long)itemIndex << 32) | ((long)actionKey << 32 >>> 32);
      long lookupKey = key ^ 0x223757794bfeL;
      Object[] lookupArgs = ReflectiveCalls.args(lookupKey, context, interactive);
      Method lookup = ReflectiveCalls.method(3521101739483595401L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectiveCalls.args(context, (int)(key >>> 32), interactive, dataFirst, (int)(key << 32 >>> 32));
      Method call = ReflectiveCalls.method(3510921980242496682L, key);
      try {
        return (Boolean) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void dispatchEvent(int itemIndex, ActionContext2 context, boolean interactive, boolean dataFirst, int actionKey) {
    try {
      long key = ((long)itemIndex << 32) | ((long)actionKey << 32 >>> 32);
      long lookupKey = key ^ 0x4e2decde5111L;
      Object[] lookupArgs = ReflectiveCalls.args(lookupKey, context, interactive);
      Method lookup = ReflectiveCalls.method(3040522913058461798L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectiveCalls.args((int)(key >>> 32), context, interactive, dataFirst, (int)(key << 32 >>> 32));
      Method call = ReflectiveCalls.method(3050093108328810431L, key);
      try {
        call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void handleEvent(ActionContext2 context, long actionKey) {
    try {
      long lookupKey = actionKey ^ 0x14c31cb267d0L;
      int lookupHigh = (int)(lookupKey >>> 32);
      int lookupLow = (int)(lookupKey << 32 >>> 32);
      Object[] lookupArgs = ReflectiveCalls.args(lookupHigh, context, lookupLow);
      Method lookup = ReflectiveCalls.method(6794415324459165379L, actionKey);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectiveCalls.args(context, actionKey);
      Method call = ReflectiveCalls.method(6788469527595829165L, actionKey);
      try {
        call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void attachListener(int itemIndex, ActionContext2 context, int actionKey, ExceptionInfo info) {
    try {
      long key = ((long)itemIndex << 32) | ((long)actionKey << 32 >>> 32);
      long lookupKey = key ^ 0x14c7e58d8038L;
      int lookupHigh = (int)(lookupKey >>> 32);
      int lookupLow = (int)(lookupKey << 32 >>> 32);
      Object[] lookupArgs = ReflectiveCalls.args(lookupHigh, context, lookupLow);
      Method lookup = ReflectiveCalls.method(-5070317908729265877L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectiveCalls.args((int)(key >>> 32), context, (int)(key << 32 >>> 32), info);
      Method call = ReflectiveCalls.method(-5072308228891273231L, key);
      try {
        call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public List collectItems(long key, ActionContext2 context, Channel channel) {
    try {
      long lookupKey = key ^ 0x725fa05b1630L;
      int lookupHigh = (int)(lookupKey >>> 32);
      int lookupLow = (int)(lookupKey << 32 >>> 32);
      Object[] lookupArgs = ReflectiveCalls.args(lookupHigh, context, lookupLow);
      Method lookup = ReflectiveCalls.method(3434832687648642851L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectiveCalls.args(key, context, channel);
      Method call = ReflectiveCalls.method(3452237555625743303L, key);
      try {
        return (List) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String describe(long key, ActionContext2 context, boolean dataFirst) {
    try {
      long lookupKey = key ^ 0x362d8f7c5431L;
      int lookupHigh = (int)(lookupKey >>> 32);
      int lookupLow = (int)(lookupKey << 32 >>> 32);
      Object[] lookupArgs = ReflectiveCalls.args(lookupHigh, context, lookupLow);
      Method lookup = ReflectiveCalls.method(7902619237747119394L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectiveCalls.args(key, context, dataFirst);
      Method call = ReflectiveCalls.method(7914285210589380628L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String resolveName(ActionContext2 context, boolean enabled, long key) {
    try {
      long lookupKey = key ^ 0x141034ff9a66L;
      Object[] lookupArgs = ReflectiveCalls.args(lookupKey, context, enabled);
      Method lookup = ReflectiveCalls.method(-2214291867570744559L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectiveCalls.args(context, enabled, key);
      Method call = ReflectiveCalls.method(-2223954247085967578L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String getDescription(ActionContext2 context, boolean enabled, long key) {
    try {
      long lookupKey = key ^ 0x3bc06e514155L;
      Object[] lookupArgs = ReflectiveCalls.args(lookupKey, context, enabled);
      Method lookup = ReflectiveCalls.method(4212676097995048994L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectiveCalls.args(context, enabled, key);
      Method call = ReflectiveCalls.method(4212797548865851620L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String getText(ActionContext2 context, long key, boolean dataFirst) {
    try {
      Object delegate = ReflectiveCalls.field(4353506191139485289L, key).get(this);
      Object[] callArgs = ReflectiveCalls.args(context, key, dataFirst);
      Method call = ReflectiveCalls.method(4353111535526726304L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String getLabel(long key, ActionContext2 context, boolean dataFirst) {
    try {
      Object delegate = ReflectiveCalls.field(7031446261419371415L, key).get(this);
      Object[] callArgs = ReflectiveCalls.args(key, context, dataFirst);
      Method call = ReflectiveCalls.method(7032309609663513476L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public LinkItem getSettings(long key) {
    try {
      Object delegate = ReflectiveCalls.field(4405064935488239394L, key).get(this);
      Object[] callArgs = ReflectiveCalls.args(key);
      Method call = ReflectiveCalls.method(4405354385574339840L, key);
      try {
        return (LinkItem) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public String resolvePath(@Nullable ActionContext2 context, long key) {
    try {
      long lookupKey = key ^ 0x713620fe294fL;
      int lookupHigh = (int)(lookupKey >>> 32);
      int lookupLow = (int)(lookupKey << 32 >>> 32);
      Object[] lookupArgs = ReflectiveCalls.args(lookupHigh, context, lookupLow);
      Method lookup = ReflectiveCalls.method(1213149762322671708L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectiveCalls.args(context, key);
      Method call = ReflectiveCalls.method(1213236287445143818L, key);
      String path;
      try {
        path = (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L && path == null) {
        Object[] errorArgs = ReflectiveCalls.args(0);
        Method error = ReflectiveCalls.method(1213162794630873592L, key);
        try {
          error.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return path;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public String formatMessage(@Nullable ActionContext2 context, long key) {
    try {
      long lookupKey = key ^ 0x2e34d4b5f66cL;
      int lookupHigh = (int)(lookupKey >>> 32);
      int lookupLow = (int)(lookupKey << 32 >>> 32);
      Object[] lookupArgs = ReflectiveCalls.args(lookupHigh, context, lookupLow);
      Method lookup = ReflectiveCalls.method(-3461396422688213121L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectiveCalls.args(context, key);
      Method call = ReflectiveCalls.method(-3461670297332381099L, key);
      String message;
      try {
        message = (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key > 0L && message == null) {
        Object[] errorArgs = ReflectiveCalls.args(1);
        Method error = ReflectiveCalls.method(-3461761642378141989L, key);
        try {
          error.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return message;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public String buildTitle(@Nullable ActionContext2 context, long key) {
    try {
      long lookupKey = key ^ 0x5f747319f73eL;
      int lookupHigh = (int)(lookupKey >>> 32);
      int lookupLow = (int)(lookupKey << 32 >>> 32);
      Object[] lookupArgs = ReflectiveCalls.args(lookupHigh, context, lookupLow);
      Method lookup = ReflectiveCalls.method(-3556481366399879635L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectiveCalls.args(context, key);
      Method call = ReflectiveCalls.method(-3555692265579023743L, key);
      String buildTitle;
      try {
        buildTitle = (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L && buildTitle == null) {
        Object[] errorArgs = ReflectiveCalls.args(2);
        Method error = ReflectiveCalls.method(-3555825689345761399L, key);
        try {
          error.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return buildTitle;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public String localize(@Nullable ActionContext2 context, @NotNull long key, @NotNull String message) {
    try {
      long lookupKey = key ^ 0x794133a2bf78L;
      int lookupHigh = (int)(lookupKey >>> 32);
      int lookupLow = (int)(lookupKey << 32 >>> 32);
      boolean rt = FeatureFlags.H();
      String localized = message;
      if (!rt) {
        if (localized == null) {
          Object[] errorArgs = ReflectiveCalls.args(3);
          Method error = ReflectiveCalls.method(-8727679942937208881L, key);
          try {
            error.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] lookupArgs = ReflectiveCalls.args(lookupHigh, context, lookupLow);
        Method lookup = ReflectiveCalls.method(-8727147874706833813L, key);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = ReflectiveCalls.args(context, key, message);
        Method call = ReflectiveCalls.method(-8727888545826198609L, key);
        try {
          localized = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key > 0L && localized == null) {
        Object[] errorArgs = ReflectiveCalls.args(4);
        Method error = ReflectiveCalls.method(-8727679942937208881L, key);
        try {
          error.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return localized;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public String getMessage(String message, long key) {
    try {
      Object delegate = ReflectiveCalls.field(-474946881873906837L, key).get(this);
      Object[] callArgs = ReflectiveCalls.args(message, key);
      Method call = ReflectiveCalls.method(-473895384793192277L, key);
      String localized;
      try {
        localized = (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key > 0L && localized == null) {
        Object[] errorArgs = ReflectiveCalls.args(5);
        Method error = ReflectiveCalls.method(-474566428751271868L, key);
        try {
          error.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return localized;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private ConnectionInfo findDelegate(int itemIndex, ActionContext2 context, int actionKey) {
    try {
      long key = ((long)itemIndex << 32) | ((long)actionKey << 32 >>> 32);
      long providerKey = key ^ 0x361ea1a942b9L;
      boolean als = FeatureFlags.L();
      Object[] lookupArgs = ReflectiveCalls.args(providerKey, context, false);
      Method lookup = ReflectiveCalls.method(4150739174598511566L, key);
      ConnectionInfo delegate;
      try {
        delegate = (ConnectionInfo) lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!als || delegate != (ErrorDialogs) ReflectiveCalls.field(4151142513496961944L, key).get(this)) {
        return delegate;
      }
      // The default provider came back, so look again including cached providers
      Object[] retryArgs = ReflectiveCalls.args(providerKey, context, true);
      Method retry = ReflectiveCalls.method(4150739174598511566L, key);
      try {
        return (ConnectionInfo) retry.invoke(this, retryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private ConnectionInfo findMessagesProvider(long key, ActionContext2 context, boolean includeCache) {
    try {
      long itemsKey = key ^ 0x61862ff8018bL;
      long contextKey = key ^ 0x1563f96cc56cL;
      int contextHigh = (int)(contextKey >>> 32);
      int contextLow = (int)(contextKey << 32 >>> 32);
      long providerKey = key ^ 0x7d3ac742107bL;
      long singleContextKey = key ^ 0x53549229a085L;
      boolean sl = FeatureFlags.H();
      if (context == null) {
        return (ErrorDialogs) ReflectiveCalls.field(8872904912857166113L, key).get(this);
      }

      Object hostValue = ReflectiveCalls.field(8872939393527709466L, key).get(this);
      Object actionHandler = ReflectiveCalls.field(8871573671702207886L, key).get(hostValue);
      Object[] servicesArgs = ReflectiveCalls.noArgs();
      Method servicesGetter = ReflectiveCalls.method(8871727319460849443L, key);
      Object services;
      try {
        services = servicesGetter.invoke(actionHandler, servicesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = ReflectiveCalls.noArgs();
      Method iteratorGetter = ReflectiveCalls.method(8907349908456435807L, key);
      Iterator providers;
      try {
        providers = (Iterator) iteratorGetter.invoke(services, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      nextProvider:
      while (true) {
        Object[] hasNextArgs = ReflectiveCalls.noArgs();
        Method hasNext = ReflectiveCalls.method(8905761918800814616L, key);
        boolean matched;
        try {
          matched = (Boolean) hasNext.invoke(providers, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object candidate = null;
        boolean useDefault;
        if (matched) {
          Object[] nextArgs = ReflectiveCalls.noArgs();
          Method next = ReflectiveCalls.method(8905862323197887793L, key);
          try {
            candidate = next.invoke(providers, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          useDefault = false;
        } else {
          useDefault = true;
        }
        while (true) {
          if (useDefault) {
            candidate = (ErrorDialogs) ReflectiveCalls.field(8872904912857166113L, key).get(this);
            if (key >= 0L) {
              return (ConnectionInfo) candidate;
            }
            useDefault = false;
          }
          FeatureFlags provider = (FeatureFlags) candidate;
          matched = includeCache;
          if (key > 0L && !sl) {
            if (matched) {
              // Compare against every context the provider knows of
              Object[] itemsArgs = ReflectiveCalls.args(itemsKey);
              Method itemsGetter = ReflectiveCalls.method(8882049244293725911L, key);
              Iterable items;
              try {
                items = (Iterable) itemsGetter.invoke(provider, itemsArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Iterator itemIterator = items.iterator();
              while (true) {
                Object[] itemHasNextArgs = ReflectiveCalls.noArgs();
                Method itemHasNext = ReflectiveCalls.method(8905761918800814616L, key);
                boolean hasItem;
                try {
                  hasItem = (Boolean) itemHasNext.invoke(itemIterator, itemHasNextArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!hasItem) {
                  break;
                }
                Object[] itemNextArgs = ReflectiveCalls.noArgs();
                Method itemNext = ReflectiveCalls.method(8905862323197887793L, key);
                Object item;
                try {
                  item = itemNext.invoke(itemIterator, itemNextArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                RepresentableDialog dialogDevice = (RepresentableDialog) item;
                Object[] contextArgs = ReflectiveCalls.args(contextHigh, contextLow);
                Method contextGetter = ReflectiveCalls.method(8915018060285742012L, key);
                ActionContext2 dialogDeviceContext;
                try {
                  dialogDeviceContext = (ActionContext2) contextGetter.invoke(dialogDevice, contextArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (context.equals(dialogDeviceContext)) {
                  Object[] resultArgs = ReflectiveCalls.args(providerKey);
                  Method resultGetter = ReflectiveCalls.method(8882805009853155349L, key);
                  try {
                    return (ConnectionInfo) resultGetter.invoke(provider, resultArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              }
              matched = false;
            } else {
              // Compare against the provider's single context
              Object[] singleArgs = ReflectiveCalls.args(singleContextKey);
              Method singleGetter = ReflectiveCalls.method(8881705891370729169L, key);
              Object single;
              try {
                single = singleGetter.invoke(provider, singleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] contextArgs = ReflectiveCalls.args(contextHigh, contextLow);
              Method contextGetter = ReflectiveCalls.method(8915018060285742012L, key);
              ActionContext2 singleContext;
              try {
                singleContext = (ActionContext2) contextGetter.invoke(single, contextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              matched = context.equals(singleContext);
            }
          }
          if (key > 0L) {
            if (matched) {
              Object[] resultArgs = ReflectiveCalls.args(providerKey);
              Method resultGetter = ReflectiveCalls.method(8882805009853155349L, key);
              try {
                return (ConnectionInfo) resultGetter.invoke(provider, resultArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            matched = sl;
          }
          if (matched) {
            useDefault = true;
            continue;
          }
          continue nextProvider;
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void throwFormattedError(int labeledErrorId) {
    long key = 109479749894753L;
    boolean rt = FeatureFlags.H();

    String format = labeledErrorId == 3
        ? decodeString(-1033486950 + -(char) -29823, -1033486950 + -(char) -18206, (int) key)
        : decodeString(-1033486950 + -(char) -29822, -1033486950 - 31407, (int) key);
    Object[] formatArgs = new Object[rt ? labeledErrorId : labeledErrorId == 3 ? 3 : 2];
    if (!rt) {
      formatArgs[0] = labeledErrorId == 3
          ? decodeString(-1033486950 + -(char) -29825, -1033486950 + -(char) -19534, (int) key)
          : decodeString(-1033486950 + -(char) -29824, -1033486950 - 22686, (int) key);
    }
    // With the flag set every later case overwrites the entry again
    switch (labeledErrorId) {
      default:
        formatArgs[1] = decodeString(-1033486950 + -(char) -29826, 1033486950 + 23554, (int) key);
        if (!rt) {
          break;
        }
      case 1:
        formatArgs[1] = decodeString(-1033486950 + -(char) -29827, -1033486950 + -(char) -31697, (int) key);
        if (!rt) {
          break;
        }
      case 2:
        formatArgs[1] = decodeString(-1033486950 + -(char) -29828, 1033486950 + 23506, (int) key);
        if (!rt) {
          break;
        }
      case 3:
        formatArgs[1] = decodeString(-1033486950 + -(char) -29829, 1033486950 + 17533, (int) key);
        if (!rt) {
          break;
        }
      case 4:
        formatArgs[1] = decodeString(-1033486950 + -(char) -29814, -1033486950 - 31898, (int) key);
        if (!rt) {
          break;
        }
      case 5:
        formatArgs[1] = decodeString(-1033486950 + -(char) -29815, -1033486950 - 19401, (int) key);
    }
    if (labeledErrorId == 3 || rt) {
      formatArgs[2] = decodeString(-1033486950 + -(char) -29816, -1033486950 + -(char) -29590, (int) key);
    }
    String formatted = String.format(format, formatArgs);
    if (labeledErrorId == 3) {
      throw new IllegalArgumentException(formatted);
    }
    throw new IllegalStateException(formatted);
  }

  // Decodes an entry of the string table once and caches it
  private static String decodeString(int code, int left, int right) {
    int index = (code ^ right ^ 0xfffff079) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] encodedString = encodedStrings[index].toCharArray();
      int base;
      switch (encodedString[0] & 0xff) {
        case 0: base = 21; break;
        case 1: base = 108; break;
        case 2: base = 253; break;
        case 3: base = 153; break;
        case 4: base = 178; break;
        case 5: base = 177; break;
        case 6: base = 30; break;
        case 7: base = 47; break;
        case 8: base = 119; break;
        case 9: base = 84; break;
        case 10: base = 28; break;
        case 11: base = 183; break;
        case 12: base = 255; break;
        case 13: base = 101; break;
        case 14: base = 204; break;
        case 15: base = 137; break;
        case 16: base = 125; break;
        case 17: base = 38; break;
        case 18: base = 24; break;
        case 19: base = 184; break;
        case 20: base = 100; break;
        case 21: base = 186; break;
        case 22: base = 32; break;
        case 23: base = 67; break;
        case 24: base = 216; break;
        case 25: base = 37; break;
        case 26: base = 115; break;
        case 27: base = 158; break;
        case 28: base = 53; break;
        case 29: base = 65; break;
        case 30: base = 226; break;
        case 31: base = 245; break;
        case 32: base = 50; break;
        case 33: base = 141; break;
        case 34: base = 239; break;
        case 35: base = 3; break;
        case 36: base = 61; break;
        case 37: base = 83; break;
        case 38: base = 120; break;
        case 39: base = 74; break;
        case 40: base = 18; break;
        case 41: base = 221; break;
        case 42: base = 163; break;
        case 43: base = 31; break;
        case 44: base = 228; break;
        case 45: base = 77; break;
        case 46: base = 172; break;
        case 47: base = 129; break;
        case 48: base = 220; break;
        case 49: base = 156; break;
        case 50: base = 143; break;
        case 51: base = 200; break;
        case 52: base = 78; break;
        case 53: base = 192; break;
        case 54: base = 146; break;
        case 55: base = 59; break;
        case 56: base = 27; break;
        case 57: base = 17; break;
        case 58: base = 112; break;
        case 59: base = 86; break;
        case 60: base = 97; break;
        case 61: base = 15; break;
        case 62: base = 132; break;
        case 63: base = 79; break;
        case 64: base = 42; break;
        case 65: base = 111; break;
        case 66: base = 52; break;
        case 67: base = 58; break;
        case 68: base = 124; break;
        case 69: base = 48; break;
        case 70: base = 243; break;
        case 71: base = 174; break;
        case 72: base = 1; break;
        case 73: base = 139; break;
        case 74: base = 224; break;
        case 75: base = 176; break;
        case 76: base = 121; break;
        case 77: base = 179; break;
        case 78: base = 87; break;
        case 79: base = 242; break;
        case 80: base = 116; break;
        case 81: base = 22; break;
        case 82: base = 96; break;
        case 83: base = 9; break;
        case 84: base = 82; break;
        case 85: base = 13; break;
        case 86: base = 171; break;
        case 87: base = 194; break;
        case 88: base = 73; break;
        case 89: base = 55; break;
        case 90: base = 131; break;
        case 91: base = 249; break;
        case 92: base = 235; break;
        case 93: base = 191; break;
        case 94: base = 233; break;
        case 95: base = 90; break;
        case 96: base = 72; break;
        case 97: base = 214; break;
        case 98: base = 5; break;
        case 99: base = 117; break;
        case 100: base = 210; break;
        case 101: base = 35; break;
        case 102: base = 8; break;
        case 103: base = 102; break;
        case 104: base = 240; break;
        case 105: base = 12; break;
        case 106: base = 217; break;
        case 107: base = 203; break;
        case 108: base = 105; break;
        case 109: base = 196; break;
        case 110: base = 10; break;
        case 111: base = 75; break;
        case 112: base = 118; break;
        case 113: base = 201; break;
        case 114: base = 51; break;
        case 115: base = 92; break;
        case 116: base = 168; break;
        case 117: base = 46; break;
        case 118: base = 45; break;
        case 119: base = 202; break;
        case 120: base = 19; break;
        case 121: base = 2; break;
        case 122: base = 140; break;
        case 123: base = 166; break;
        case 124: base = 99; break;
        case 125: base = 68; break;
        case 126: base = 81; break;
        case 127: base = 94; break;
        case 128: base = 104; break;
        case 129: base = 246; break;
        case 130: base = 157; break;
        case 131: base = 91; break;
        case 132: base = 252; break;
        case 133: base = 41; break;
        case 134: base = 80; break;
        case 135: base = 151; break;
        case 136: base = 189; break;
        case 137: base = 160; break;
        case 138: base = 106; break;
        case 139: base = 26; break;
        case 140: base = 40; break;
        case 141: base = 43; break;
        case 142: base = 212; break;
        case 143: base = 175; break;
        case 144: base = 64; break;
        case 145: base = 113; break;
        case 146: base = 128; break;
        case 147: base = 218; break;
        case 148: base = 165; break;
        case 149: base = 25; break;
        case 150: base = 211; break;
        case 151: base = 150; break;
        case 152: base = 188; break;
        case 153: base = 7; break;
        case 154: base = 60; break;
        case 155: base = 107; break;
        case 156: base = 0; break;
        case 157: base = 95; break;
        case 158: base = 122; break;
        case 159: base = 162; break;
        case 160: base = 213; break;
        case 161: base = 11; break;
        case 162: base = 66; break;
        case 163: base = 251; break;
        case 164: base = 154; break;
        case 165: base = 250; break;
        case 166: base = 127; break;
        case 167: base = 20; break;
        case 168: base = 36; break;
        case 169: base = 161; break;
        case 170: base = 182; break;
        case 171: base = 207; break;
        case 172: base = 123; break;
        case 173: base = 70; break;
        case 174: base = 219; break;
        case 175: base = 209; break;
        case 176: base = 159; break;
        case 177: base = 206; break;
        case 178: base = 89; break;
        case 179: base = 190; break;
        case 180: base = 4; break;
        case 181: base = 148; break;
        case 182: base = 144; break;
        case 183: base = 227; break;
        case 184: base = 185; break;
        case 185: base = 23; break;
        case 186: base = 193; break;
        case 187: base = 138; break;
        case 188: base = 229; break;
        case 189: base = 109; break;
        case 190: base = 164; break;
        case 191: base = 6; break;
        case 192: base = 225; break;
        case 193: base = 167; break;
        case 194: base = 244; break;
        case 195: base = 14; break;
        case 196: base = 85; break;
        case 197: base = 215; break;
        case 198: base = 232; break;
        case 199: base = 34; break;
        case 200: base = 222; break;
        case 201: base = 33; break;
        case 202: base = 236; break;
        case 203: base = 187; break;
        case 204: base = 198; break;
        case 205: base = 56; break;
        case 206: base = 114; break;
        case 207: base = 39; break;
        case 208: base = 136; break;
        case 209: base = 63; break;
        case 210: base = 149; break;
        case 211: base = 126; break;
        case 212: base = 169; break;
        case 213: base = 44; break;
        case 214: base = 103; break;
        case 215: base = 230; break;
        case 216: base = 247; break;
        case 217: base = 135; break;
        case 218: base = 241; break;
        case 219: base = 195; break;
        case 220: base = 142; break;
        case 221: base = 180; break;
        case 222: base = 152; break;
        case 223: base = 16; break;
        case 224: base = 76; break;
        case 225: base = 231; break;
        case 226: base = 155; break;
        case 227: base = 223; break;
        case 228: base = 234; break;
        case 229: base = 145; break;
        case 230: base = 57; break;
        case 231: base = 205; break;
        case 232: base = 134; break;
        case 233: base = 49; break;
        case 234: base = 71; break;
        case 235: base = 208; break;
        case 236: base = 173; break;
        case 237: base = 69; break;
        case 238: base = 93; break;
        case 239: base = 130; break;
        case 240: base = 237; break;
        case 241: base = 147; break;
        case 242: base = 54; break;
        case 243: base = 170; break;
        case 244: base = 29; break;
        case 245: base = 197; break;
        case 246: base = 98; break;
        case 247: base = 133; break;
        case 248: base = 88; break;
        case 249: base = 254; break;
        case 250: base = 62; break;
        case 251: base = 110; break;
        case 252: base = 181; break;
        case 253: base = 199; break;
        case 254: base = 248; break;
        default: base = 238; break;
      }
      int[] offsets = new int[]{0, 0};
      int encodedValue = left ^ right;
      offsets[0] = (encodedValue & 0xff) - base;
      if (offsets[0] < 0) {
        offsets[0] += 256;
      }
      offsets[1] = ((encodedValue & 0xffff) >>> 8) - base;
      if (offsets[1] < 0) {
        offsets[1] += 256;
      }
      for (int i = 0; i < encodedString.length; i++) {
        int currentOffset = i % 2;
        encodedString[i] = (char)(encodedString[i] ^ offsets[currentOffset]);
        offsets[currentOffset] = ((offsets[currentOffset] >>> 3 | offsets[currentOffset] << 5) ^ encodedString[i]) & 0xff;
      }
      decodedStrings[index] = new String(encodedString).intern();
    }
    return decodedStrings[index];
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the length-prefixed string table from its two blocks
  static {
    String[] encodings = new String[11];
    int ei = 0;
    String string = "";
    int stringLength = "".length();
    char ch = '*';
    int di = -1;
    int salt = 19;
    boolean lastBlock = false;
    while (true) {
      di++;
      char[] charArray = string.substring(di, di + ch).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
          case 0: mask = 110; break;
          case 1: mask = 99; break;
          case 2: mask = 45; break;
          case 3: mask = 41; break;
          case 4: mask = 24; break;
          case 5: mask = 37; break;
          default: mask = 9; break;
        }
        charArray[j] = (char)(charArray[j] ^ (salt ^ mask));
        j++;
      } while (j < charArray.length);
      encodings[ei++] = new String(charArray).intern();
      if ((di += ch) < stringLength) {
        ch = string.charAt(di);
        continue;
      }
      if (lastBlock) {
        break;
      }
      string = "";
      stringLength = "".length();
      ch = '\u0014';
      di = -1;
      salt = 119;
      lastBlock = true;
    }
    encodedStrings = encodings;
    decodedStrings = new String[11];
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
