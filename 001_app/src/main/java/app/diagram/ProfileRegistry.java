/*
 * Keeps named profiles, each holding the components bound to class keys. registerProfile builds a
 * profile from a binding map and requires a path calculator and a bend handler. getBinding looks
 * up one component by profile name and type. applyProfile installs a registered profile into a
 * ClassRefCache, attaches the optional bT component and then refreshes the cache.
 */
package app.diagram;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry of named profiles. Each profile bundles the component instances
 * registered for it, keyed by their component type.
 */
public final class ProfileRegistry {

    /**
     * This instance is not stored in profiles, so no name lookup through getBinding, applyProfile
     * or getProfileKeys reaches it.
     */
    private final ProfileConfig defaultProfile = new ProfileConfig("DEFAULT");

    /**
     * Returns a new map that holds only the two bindings registerProfile requires, so passing it
     * unchanged passes both null checks. Callers can add further bindings before registering.
     */
    public Map createDefaultBindings() {
        Map map = new HashMap();
        map.put(ClassRefCache.getClass("t.d.t5" ), new DefaultBendHandler());
        map.put(ClassRefCache.getClass("t.d.Kg" ), new DefaultPathCalculator());
        return map;
    }

    /**
     * Each binding is read by its class key, and a missing key leaves that field null. Registering
     * a name again replaces the earlier profile in the map.
     */
    public void registerProfile(String name, Map bindings){
        ProfileConfig profile = new ProfileConfig(name);
        profile.baseHelper = (b_)bindings.get(ClassRefCache.getClass("t.d.b_" ));
        profile.oRHelper   = (oR)bindings.get(ClassRefCache.getClass("t.d.oR"));
        profile.piHelper   = (pi)bindings.get(ClassRefCache.getClass("t.d.pi"));
        profile.oPHelper = (oP)bindings.get(ClassRefCache.getClass("t.d.oP"));
        profile.K6Helper = (K6)bindings.get(ClassRefCache.getClass("t.d.K6"));
        profile.pathCalculator = (Kg)bindings.get(ClassRefCache.getClass("t.d.Kg" ));
        profile.biHelper = (bi)bindings.get(ClassRefCache.getClass("t.d.bi"));
        profile.bGHelper = (bG)bindings.get(ClassRefCache.getClass("t.d.bG"));
        profile.pSHelper = (pS)bindings.get(ClassRefCache.getClass("t.d.pS"));
        profile.H1Helper = (H1)bindings.get(ClassRefCache.getClass("t.d.H1"));
        profile.bendHandler = (t5)bindings.get(ClassRefCache.getClass("t.d.t5" ));
        profile.m7Helper = (m7)bindings.get(ClassRefCache.getClass( "t.d.m7"));
        profile.mXHelper = (mX)bindings.get(ClassRefCache.getClass( "t.d.mX"));
        profile.bTHelper = (bT)bindings.get(ClassRefCache.getClass( "t.d.bT"));
        profile.thHelper = (th)bindings.get(ClassRefCache.getClass( "t.d.th"));
        profile.HKHelper = (HK)bindings.get(ClassRefCache.getClass("t.d.HK"));
        // The checks run after every lookup but before the put, so nothing is stored when either
        // required component is missing.
        if (profile.pathCalculator == null)
            throw new IllegalArgumentException("Need PathCalculator instance!");
        if (profile.bendHandler  == null)
            throw new IllegalArgumentException("Need BendHandler instance!");
        profiles.put(name, profile);
    }

    /**
     * Returns null for an unknown profile name or for a type that is none of the listed keys.
     * Types are compared by identity against the cached class objects.
     */
    public Object getBinding(String name, Class type){
        ProfileConfig profile = (ProfileConfig)profiles.get(name);
        if (profile == null)
            return null;
        if (type == ClassRefCache.getClass("t.d.b_" ))
            return profile.baseHelper;
        if (type == ClassRefCache.getClass("t.d.oR"))
            return profile.oRHelper;
        if (type == ClassRefCache.getClass("t.d.pi"))
            return profile.piHelper;
        if (type == ClassRefCache.getClass("t.d.oP"))
            return profile.oPHelper;
        if (type == ClassRefCache.getClass("t.d.K6"))
            return profile.K6Helper;
        if (type == ClassRefCache.getClass("t.d.Kg" ))
            return profile.pathCalculator;
        if (type == ClassRefCache.getClass("t.d.bi" ))
            return profile.biHelper;
        if (type == ClassRefCache.getClass("t.d.bG"))
           return profile.bGHelper;
        if (type == ClassRefCache.getClass("t.d.pS"))
            return profile.pSHelper;
        if (type == ClassRefCache.getClass("t.d.H1"))
           return profile.H1Helper;
        if (type == ClassRefCache.getClass("t.d.t5" ))
            return profile.bendHandler;
        if (type == ClassRefCache.getClass("t.d.m7"))
            return profile.m7Helper;
        if (type == ClassRefCache.getClass("t.d.mX"))
            return profile.mXHelper;
        if (type == ClassRefCache.getClass("t.d.bT"))
            return profile.bTHelper;
        if (type == ClassRefCache.getClass("t.d.th"))
            return profile.thHelper;
        if (type == ClassRefCache.getClass("t.d.HK"))
            return profile.HKHelper;
        return null;
    }

    ProfileConfig getDefaultProfile(){
        return defaultProfile;
    }

    /**
     * Throws for an unknown name. It returns early when the cache already holds this exact
     * profile, so attach and refresh run only on a real change.
     */
    public void applyProfile(ClassRefCache refs, String name) {
        ProfileConfig profile = (ProfileConfig)profiles.get(name);
        if (profile == null)
            throw new IllegalArgumentException();
        if (ClassRefCache.getProfile(refs) == profile)
            return;
        ClassRefCache.setProfile(refs, profile);
        // Optional component, attached to the cache only when the profile supplied one.
        if (ClassRefCache.getProfile(refs).bTHelper != null)
            ClassRefCache.getProfile(refs).bTHelper.attach(refs);
        refs.refresh();
    }

    /**
     * A read-only live view of the profile names, created once in the constructor, so it reflects
     * later registrations and removals.
     */
    public Set getProfileKeys() {
        return profileKeys;
    }

    /**
     * Only the map entry is dropped; no cache is detached or refreshed here.
     */
    public void removeProfile(String name) {
        profiles.remove(name);
    }

    Map profiles;
    Set profileKeys;
    /**
     * The default profile gets the same two component types as createDefaultBindings, but as
     * separate instances.
     */
    private ProfileRegistry() {
        defaultProfile.bendHandler = new DefaultBendHandler();
        defaultProfile.pathCalculator = new DefaultPathCalculator();
        profiles = new HashMap();
        profileKeys = Collections.unmodifiableSet(profiles.keySet());
    }
}
