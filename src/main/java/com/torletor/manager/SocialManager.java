/*
 * Keeps a process-wide registry of SocialAgent plugins and sends login, share, invite, user-info
 * and Activity lifecycle calls to the agent whose getType() matches an integer type. init() reads
 * agent class names from config assets and loads each class by reflection. An agent joins the
 * registry only after it runs the callback passed to its own init. init() also reads a default
 * type from an XML asset. Most actions post their work to the main thread and look up the agent
 * there. registerWxConfigCallback and setWxAppid meet through a list of waiting callbacks, so
 * callers can ask for the appid before it is known.
 */
package com.torletor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.socialagent.api.base.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.base.util.crypto.strings.ByteStringDecoder;
import app.util.crypto.StringDecoder;
import app.lifecycle.EventListener;
import app.lifecycle.ResultInfo;
import app.lifecycle.ResultInfoCallback;
import app.lifecycle.StringResultCallback;
import app.stats.ConfigReader;
import app.stats.TrackingManager;
import app.assets.secure.AssetLoader;
import app.assets.secure.Logger;
import app.ads.util.MainThreadHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SocialManager {

    private static SocialManager instance = null;
    /**
     * Holds agents whose init has completed. The list is filled only from the completion Runnable
     * in loadAgent. getAgent scans it in order, and the first match wins.
     */
    private List<SocialAgent> agents = new ArrayList();
    /**
     * Holds the agent class names read by loadConfigs. The list is static, so every instance
     * shares it, and each load clears it before reading.
     */
    private static final List<String> configValues = new ArrayList<String>(){};
    /**
     * Guards init() so that config and agent loading run once per instance.
     */
    private boolean inited = false;
    /**
     * Type used by getDefaultAgent. It stays 0 until init sets it to 1, and the XML asset can then
     * change it to 2, 3 or 4.
     */
    private int defaultAgentType = 0;
    /**
     * Written by setWxAppid. It is volatile so that registerWxConfigCallback sees the latest value
     * without taking a lock.
     */
    private volatile String wxAppid;
    /**
     * Callbacks waiting for the appid, created on first registration. Because the list is
     * copy-on-write, dispatch can remove entries while it iterates.
     */
    private CopyOnWriteArrayList<StringResultCallback> wxConfigCallbacks;
    /**
     * Listeners for mini program and app launch results. The list is created on first registration
     * and is never cleared.
     */
    private List<EventListener> miniProgramCallbacks;

    public static SocialManager getInstance() {
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }

    /**
     * Only the first call does any work: it loads config, loads each named agent, then reads the
     * default agent type. Later calls return at once. activityOnCreate calls this, so the first
     * Activity creation sets everything up.
     */
    public void init() {
        synchronized (SocialManager.this) {
            if (inited) {
                return;
            }
            inited = true;
            // Must run before the loop below, because it fills configValues, which the loop reads.
            loadConfigs(TrackingManager.getInstance().getContext());
            for (String className : configValues) {
                loadAgent(className);
            }
            // This fallback stays in place when the asset is missing or unreadable, because the
            // catch below discards every failure.
            defaultAgentType = 1;
            try {
                AssetManager assets = TrackingManager.getInstance().getContext().getAssets();
                InputStream xmlInput = assets.open(ByteStringDecoder.decode(new byte[]{}, 174));
                DocumentBuilder dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document doc = dBuilder.parse(xmlInput);
                Element elemRoot = doc.getDocumentElement();
                if (elemRoot != null) {
                    // Only the first matching element counts. item(0) returns null when there is
                    // no match, and the null check below handles that.
                    NodeList childNodes = elemRoot.getElementsByTagName(StringDecoder.decode(new byte[]{}, 149));
                    Element elemEntry = (Element) childNodes.item(0);
                    if (elemEntry != null) {
                        String type = elemEntry.getTextContent();
                        // The element text is compared without regard to case and mapped to types
                        // 1 to 4. Any other text leaves the default at 1.
                        if (type.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 29))) {
                            defaultAgentType = 1;
                        } else if (type.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 93))) {
                            defaultAgentType = 2;
                        } else if (type.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 248))) {
                            defaultAgentType = 3;
                        } else if (type.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 178))) {
                            defaultAgentType = 4;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public SocialAgent getDefaultAgent() {
        // Returns null if no agent of the default type has finished init.
        return this.getAgent(defaultAgentType);
    }

    public SocialAgent getAgent(int type) {
        // Returns the first loaded agent whose getType() equals type, or null if none does, so
        // every caller checks for null.
        for (SocialAgent agent : this.agents) {
            if (agent.getType() == type) return agent;
        }
        return null;
    }

    /**
     * Returns false, rather than failing, when no agent of that type is loaded. isInited and
     * isSupportSocialAgent behave the same way.
     */
    public boolean isLogined(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isLogined();
        } else {
            return false;
        }
    }

    public Boolean inviteEnable(HashMap<String, String> params) {
        // Returns false for null params, a missing key or an unknown type. The type is parsed with
        // Integer.parseInt, so a non-numeric value throws NumberFormatException.
        if (params != null && params.get(ByteStringDecoder.decode(new byte[]{}, 50)) != null) {
            SocialAgent agent = getInstance().getAgent(Integer.parseInt((String) params.get(StringDecoder.decode(new byte[]{}, 219))));
            if (agent != null) {
                return agent.inviteEnable();
            }
        }
        return false;
    }

    public boolean isInited(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isInited();
        } else {
            return false;
        }
    }

    /**
     * Returns null both when no agent is loaded and when the agent has no result, so a caller
     * cannot tell these cases apart. getLoginResult behaves the same way.
     */
    public HashMap<String, String> getUserInfo(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            ResultInfo res = agent.getUserInfo();
            if (res != null) {
                return res.getParams();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Does nothing when no agent of that type is loaded.
     */
    public void setUserInfo(int type, HashMap<String, String> info) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            agent.setUserInfo(info);
        }
    }

    public HashMap<String, String> getLoginResult(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            ResultInfo res = agent.getLoginResult();
            if (res != null) {
                return res.getParams();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public boolean isSupportSocialAgent(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isSupport();
        } else {
            return false;
        }
    }

    /**
     * Forwards the event to every loaded agent in load order. An agent whose init callback has not
     * yet run is not in the list and misses the event. The other activity* methods forward the
     * same way.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (SocialAgent agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (SocialAgent agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * Calls init() first so that configured agents are loaded before onCreate is forwarded to
     * them.
     */
    public void activityOnCreate(Activity activity) {
        this.init();
        for (SocialAgent agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (SocialAgent agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (SocialAgent agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStop(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStart(activity);
        }
    }

    /**
     * Runs on the calling thread, unlike the main-thread actions. The result callback only
     * replaces the params with an empty map, so nothing reaches the caller.
     */
    public void askPeopleForSomething(int requestCode, String[] items, String title, String content, int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            agent.askPeopleForSomething(requestCode, items, title, content, new ResultInfoCallback() {
                @Override
                public void onResult(ResultInfo res) {
                    res.setParams(new HashMap<>());
                }
            });
        }
    }

    /**
     * Always uses agent type 1. If that agent is not loaded, the callback receives null on the
     * main thread.
     */
    public void openWxCustomer(String corpId, String kfUrl, ResultInfoCallback callback) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(corpId, kfUrl, callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Posted to the main thread. Unknown types are ignored without any report.
     */
    public void logout(final int type) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    /**
     * Unlike the scene overload below, this calls the caller's callback with null when no agent of
     * that type exists.
     */
    public void updateUserInfo(final int type, final ResultInfoCallback callback) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * UpdateUserInfoRunnable chooses the agent call and the callback according to scene.
     */
    public void updateUserInfo(final int type, final int scene) {
        MainThreadHandler.runOnMain(new UpdateUserInfoRunnable(this, type, scene));
    }

    public void openApplication(final int type) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * Only pageType 3 does anything. getPackageInfo throws when the package is not installed;
     * otherwise path, with a prefix in front, is opened. Any exception falls through to opening
     * url with another prefix.
     */
    public void launchPage(int pageType, String path, String url) {
        if (3 == pageType) {
            Context context = null;
            try {
                TrackingManager.getInstance().getContext().getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 160), 0);
                context = TrackingManager.getInstance().getContext();
                String action = StringDecoder.decode(new byte[]{}, 11);
                Uri data = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 38) + path);
                Intent intent = new Intent(action, (data));
                context.startActivity(intent);
                // Returning here skips the fallback once the first intent has started.
                return;
            } catch (Exception e) {
            }
            // Fallback branch. An exception thrown here is not caught and reaches the caller.
            context = TrackingManager.getInstance().getContext();
            Uri data = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 94) + url);
            String action = ByteStringDecoder.decode(new byte[]{}, 6);
            Intent intent = new Intent(action, (data));
            context.startActivity(intent);
        }
    }

    /**
     * Runs on the calling thread. A non-empty path that contains one decoded substring has another
     * decoded substring removed before it is passed on. Any other path, including null, is passed
     * on unchanged.
     */
    public void launchMiniProgram(final int type, final String userName, final String path) {
        SocialAgent agent = SocialManager.getInstance().getAgent(type);
        if (agent != null) {
            agent.launchMiniProgram(userName, (!TextUtils.isEmpty(path) && path.contains(ByteStringDecoder.decode(new byte[]{}, 43))) ? path.replace(ByteStringDecoder.decode(new byte[]{}, 21), "") : path);
        }
    }

    /**
     * Fills configValues with one class name per config file. A config value names the assets,
     * AssetLoader returns the text of each file, and the text of the first matching element in
     * each file is added. A null context keeps the earlier names. An IO, parser or SAX error stops
     * the loop but keeps the names already added.
     */
    private void loadConfigs(Context context) {
        Logger.info(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 118));
        if (context == null) {
            return;
        }
        // The list is static, so without this clear it would keep names from an earlier load.
        configValues.clear();
        try {
            String configName = ConfigReader.getInstance().getValue(ByteStringDecoder.decode(new byte[]{}, 225));
            Logger.info(StringDecoder.decode(new byte[]{}, 157), ByteStringDecoder.decode(new byte[]{}, 94) + configName);
            List<String> assetList = AssetLoader.loadAssetsFor(context, configName);
            Logger.info(StringDecoder.decode(new byte[]{}, 170), ByteStringDecoder.decode(new byte[]{}, 241) + assetList);
            // With no assets, init loads no agents.
            if (assetList == null || assetList.size() == 0) {
                return;
            }
            for (String fileContent : assetList) {
                DocumentBuilder dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // The text is turned back into bytes with the platform default charset before
                // parsing.
                ByteArrayInputStream byteInput = new ByteArrayInputStream(fileContent.getBytes());
                Document doc = dBuilder.parse(byteInput);
                Element elemRoot = doc.getDocumentElement();
                if (elemRoot != null) {
                    Logger.info(ByteStringDecoder.decode(new byte[]{}, 208), ByteStringDecoder.decode(new byte[]{}, 63));
                    NodeList childNodes = elemRoot.getElementsByTagName(ByteStringDecoder.decode(new byte[]{}, 78));
                    Element elemEntry = (Element) childNodes.item(0);
                    if (elemEntry != null) {
                        configValues.add(elemEntry.getTextContent());
                        Logger.info(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 46) + elemEntry.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } finally {
            Logger.info(ByteStringDecoder.decode(new byte[]{}, 209), ByteStringDecoder.decode(new byte[]{}, 228));
        }
    }

    /**
     * Loads the named class with this class's loader. If the class implements SocialAgent, it is
     * created with its no-argument constructor and its init is called. The agent is added to
     * agents only when its init runs the supplied Runnable. Classes that do not implement
     * SocialAgent are skipped, and load or construction errors are discarded.
     */
    private void loadAgent(final String agentClassName) {
        Logger.info(StringDecoder.decode(new byte[]{}, 17), ByteStringDecoder.decode(new byte[]{}, 187) + agentClassName);
        // A null name is logged and then skipped.
        if (agentClassName == null) return;
        Class<SocialAgent> class1 = SocialAgent.class;
        ClassLoader loader = this.getClass().getClassLoader();
        try {
            final Class<?> agentClass = loader.loadClass(agentClassName);
            if (class1.isAssignableFrom(agentClass)) {
                final SocialAgent agent = (SocialAgent) agentClass.newInstance();
                Logger.info(ByteStringDecoder.decode(new byte[]{}, 89), ByteStringDecoder.decode(new byte[]{}, 66));
                agent.init(TrackingManager.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(ByteStringDecoder.decode(new byte[]{}, 55), ByteStringDecoder.decode(new byte[]{}, 93) + agentClassName);
                        // Added only from inside the completion callback, so an agent whose init
                        // never completes never becomes visible to getAgent.
                        agents.add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * If the appid is already set, the callback runs at once on the caller's thread. Otherwise it
     * waits in the list until setWxAppid is called. A null callback still creates the list but is
     * not stored.
     */
    public void registerWxConfigCallback(StringResultCallback callback) {
        if (null == wxConfigCallbacks) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (null == callback) {
            return;
        }
        if (!TextUtils.isEmpty(wxAppid)) {
            callback.onResult(wxAppid);
        } else {
            wxConfigCallbacks.add(callback);
        }
    }

    /**
     * Calls each waiting callback with the current appid and then removes it, so each registration
     * fires once. Copy-on-write iteration walks a snapshot, which makes removal inside the loop
     * allowed. A warning is logged when nothing is waiting.
     */
    private void dispatchWxConfigCallbacks() {
        synchronized(SocialManager.class) {
            if (null == wxConfigCallbacks || wxConfigCallbacks.size() == 0) {
                Logger.warn(ByteStringDecoder.decode(new byte[]{}, 105), ByteStringDecoder.decode(new byte[]{}, 70));
                return;
            }
            for (StringResultCallback callback : wxConfigCallbacks) {
                callback.onResult(wxAppid);
                wxConfigCallbacks.remove(callback);
            }
        }
    }

    /**
     * The appid is stored before dispatch, so the dispatched callbacks and later registrations
     * both see it. An empty appid is still sent to the waiting callbacks.
     */
    public void setWxAppid(String appid) {
        this.wxAppid = appid;
        this.dispatchWxConfigCallbacks();
    }

    /**
     * Duplicates are kept, so a listener registered twice receives each event twice. A null
     * listener is ignored.
     */
    public void registerMiniProgramCallbacks(EventListener callback) {
        if (null == miniProgramCallbacks) {
            miniProgramCallbacks = new ArrayList<>();
        }
        if (null == callback) {
            return;
        }
        miniProgramCallbacks.add(callback);
    }

    /**
     * Calls onStateChanged on each listener in registration order, skipping null entries. Does
     * nothing when no listeners are registered.
     */
    public void dispatchLaunchMiniProgramResult(int agentType, String params, String from) {
        if (null == miniProgramCallbacks || miniProgramCallbacks.isEmpty()) {
            return;
        }
        for (EventListener callback : miniProgramCallbacks) {
            if (null == callback) {
                continue;
            }
            callback.onStateChanged(agentType, params, from);
        }
    }

    /**
     * Uses the same listener list as mini program results, but calls onEvent and also passes the
     * package name.
     */
    public void dispatchLaunchAppResult(String packageName, int agentType, String params, String from) {
        if (null == miniProgramCallbacks || miniProgramCallbacks.isEmpty()) {
            return;
        }
        for (EventListener callback : miniProgramCallbacks) {
            if (null == callback) {
                continue;
            }
            callback.onEvent(packageName, agentType, params, from);
        }
    }

    /**
     * The agent's result goes to LoginCallback, so the caller gets nothing back.
     */
    public void login(final int type) {
        MainThreadHandler.runOnMain(new LoginRunnable(this, type));
    }

    /**
     * The caller's callback receives null when no agent of that type is loaded.
     */
    public void login(final int type, final ResultInfoCallback callback) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * LoginWithTypeRunnable passes scene to the agent's two-argument login.
     */
    public void login(final int type, final int scene) {
        MainThreadHandler.runOnMain(new LoginWithTypeRunnable(this, type, scene));
    }

    /**
     * The agent type is read from params as a decimal string, and the agent's result is discarded.
     * Nothing happens for null params, a missing key or an unknown type.
     */
    public void invite(final HashMap<String, String> params) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(ByteStringDecoder.decode(new byte[]{}, 17)) != null) {
                    SocialAgent agent = SocialManager.getInstance().getAgent(Integer.parseInt((String) params.get(ByteStringDecoder.decode(new byte[]{}, 121))));
                    if (agent != null) {
                        agent.invite(params, new ResultInfoCallback() {
                            @Override
                            public void onResult(ResultInfo res) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The result callback only reads the message, so the caller never learns the outcome.
     */
    public void share(final HashMap<String, String> params) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(StringDecoder.decode(new byte[]{}, 77)) != null) {
                    SocialAgent agent = SocialManager.getInstance().getAgent(Integer.parseInt((String) params.get(StringDecoder.decode(new byte[]{}, 147))));
                    if (agent != null) {
                        agent.share(params, new ResultInfoCallback() {
                            @Override
                            public void onResult(ResultInfo res) {
                                if (res != null) {
                                    new StringBuilder().append(StringDecoder.decode(new byte[]{}, 160));
                                    res.getMsg();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Passes the caller's callback to the agent. The callback is not called at all when params
     * lack the type or no agent matches.
     */
    public void share(final HashMap<String, String> params, final ResultInfoCallback callback) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(StringDecoder.decode(new byte[]{}, 190)) != null) {
                    SocialAgent agent = SocialManager.getInstance().getAgent(Integer.parseInt((String) params.get(ByteStringDecoder.decode(new byte[]{}, 100))));
                    if (agent != null) {
                        agent.share(params, callback);
                    }
                }
            }
        });
    }

    /**
     * Same flow as share(params), but calls the agent's dialog variant, and the outcome likewise
     * is not passed back.
     */
    public void shareWithDialog(final HashMap<String, String> params) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(ByteStringDecoder.decode(new byte[]{}, 31)) != null) {
                    SocialAgent agent = SocialManager.getInstance().getAgent(Integer.parseInt((String) params.get(ByteStringDecoder.decode(new byte[]{}, 113))));
                    if (agent != null) {
                        agent.shareWithDialog(params, new ResultInfoCallback() {
                            @Override
                            public void onResult(ResultInfo res) {
                                if (res != null) {
                                    new StringBuilder().append(StringDecoder.decode(new byte[]{}, 35));
                                    res.getMsg();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The caller's callback is not called when params lack the type or no agent matches.
     */
    public void shareWithDialog(final HashMap<String, String> params, final ResultInfoCallback callback) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(StringDecoder.decode(new byte[]{}, 69)) != null) {
                    SocialAgent agent = SocialManager.getInstance().getAgent(Integer.parseInt((String) params.get(ByteStringDecoder.decode(new byte[]{}, 34))));
                    if (agent != null) {
                        agent.shareWithDialog(params, callback);
                    }
                }
            }
        });
    }

}
