/*
 * Gathers the serving cell's identifiers for the app and returns them as a string map, but only if
 * the app holds at least one of two checked permissions. getCellInfo is the public entry point: it
 * checks the permissions and asks getCellLocation for a CellLocation. If that yields nothing, it
 * falls back to a reflective call on the telephony manager obtained in the constructor, then
 * copies the GSM or CDMA fields into the map. getCellLocation picks a service and a class by
 * detectRadioType and tries several reflective getters in turn, ending with buildCellLocation,
 * which turns a list of cell-info objects into a GsmCellLocation or CdmaCellLocation. Method,
 * class and key names are produced at runtime from stored encoded strings, and nearly every
 * failure is swallowed into a null or a partial map.
 */
package com.vivo.mobilead.antifraud.deviceinfo2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.vivo.mobilead.antifraud.log.ReflectUtil;
import com.vivo.mobilead.antifraud.log.TextHelper;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * 基站信息收集工具
 */
public final class CellInfoCollector {

    //TelephonyManager 实体
    private Object telephonyManager = null;
    //上下文
    private Context context = null;

    /**
     * 默认构造方法，获取上下文环境和TelephonyManager实体
     */
    public CellInfoCollector() {
        // Both fields stay null when AppContextHolder has no context or the reflective call
        // throws; later methods either test for null or catch the resulting exception rather than
        // failing here.
        try {
            // 从 AppContextHolder 获取全局 context
            Context ctx = AppContextHolder.context;
            if (ctx != null) {
                this.context = ctx;
                // Calls a one-String-argument method on the context, named by a runtime-decoded
                // string, with the telephony service name; the result is kept untyped and only
                // used reflectively in getCellInfo.
                this.telephonyManager = ReflectUtil.invokeMethod(ctx, TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 100)), new Class[]{String.class}, new Object[]{Context.TELEPHONY_SERVICE});
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 通用 int 取值反射封装
     *
     * @param object     对象实体
     * @param methodName 方法名
     * @param parameters 参数
     * @return int
     * @throws IllegalAccessException    反射执行时有访问权限异常
     * @throws NoSuchMethodException     反射执行时无此方法异常
     * @throws InvocationTargetException 反射执行时调用异常
     */
    private static int invokeIntMethod(Object object, String methodName, Object... parameters) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // No parameter types are passed, so only a zero-argument method declared directly on the
        // runtime class is found; every caller passes no extra arguments, so invoke gets an empty
        // array. The (int) cast unboxes an Integer result and throws ClassCastException for
        // anything else, which the callers catch.
        Method method = object.getClass().getDeclaredMethod(methodName);
        // setAccessible lets non-public declared methods be called; without it invoke throws
        // IllegalAccessException for them.
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return (int) method.invoke(object, parameters);
    }

    /**
     * 通过CellInfo列表生成CellLocation
     *
     * @param cellInfoList CellInfo列表
     * @return CellLocation
     */
    private CellLocation buildCellLocation(List<?> cellInfoList) {
        // A null or empty list yields null, so getCellLocation's last fallback ends with no
        // location.
        if (cellInfoList == null) {
            return null;
        }
        if (cellInfoList.isEmpty()) {
            return null;
        }
        ClassLoader classLoader = ClassLoader.getSystemClassLoader();
        // build GsmCellLocation
        GsmCellLocation location = null;
        // build CdmaCellLocation
        CdmaCellLocation cdmaCellLocation = null;
        // get CellInfo type
        // 0: 未匹配；4 时构建 CdmaCellLocation，其余构建 GsmCellLocation
        int cellInfoType = 0;
        // Example: for a list of [null, an object of the third loaded class], index 0 is skipped,
        // index 1 gets type 3, its area code and cell id fill a new GsmCellLocation, and the loop
        // breaks and returns it.
        for (int i = 0; i < cellInfoList.size(); i++) {
            Object cellInfo = cellInfoList.get(i);
            if (cellInfo == null) {
                continue;
            }
            try {
                // The four candidate classes are loaded from the system class loader on every
                // iteration; a load failure throws into the catch below and skips this element.
                Class<?> gsmCell = classLoader.loadClass(TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 0)));
                Class<?> wcdmaCell = classLoader.loadClass(TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 184)));
                Class<?> lteCell = classLoader.loadClass(TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 129)));
                Class<?> cdmaCell = classLoader.loadClass(TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 92)));
                // The checks run in a fixed order and the first match wins, giving types 1 to 4;
                // an object matching none gets 0 and is skipped.
                if (gsmCell.isInstance(cellInfo)) {
                    cellInfoType = 1;
                } else if (wcdmaCell.isInstance(cellInfo)) {
                    cellInfoType = 2;
                } else if (lteCell.isInstance(cellInfo)) {
                    cellInfoType = 3;
                } else if (cdmaCell.isInstance(cellInfo)) {
                    cellInfoType = 4;
                } else {
                    cellInfoType = 0;
                }
                if (cellInfoType <= 0) {
                    continue;
                }
                Object cellIdentity = null;
                // The cast only narrows the static type; the same identity getter, named by a
                // decoded string, is called with no arguments for all four types through
                // invokeMethodByArgs.
                cellIdentity = invokeMethodByArgs(cellInfoType == 1 ? gsmCell.cast(cellInfo) : cellInfoType == 2 ? wcdmaCell.cast(cellInfo) : cellInfoType == 3 ? lteCell.cast(cellInfo) : cdmaCell.cast(cellInfo), TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 74)));
                if (cellIdentity != null) {
                    if (cellInfoType == 4) {
                        cdmaCellLocation = new CdmaCellLocation();
                        int systemId = invokeIntMethod(cellIdentity, TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 170)));
                        int networkId = invokeIntMethod(cellIdentity, TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 202)));
                        int baseStationId = invokeIntMethod(cellIdentity, TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 66)));
                        int longitude = invokeIntMethod(cellIdentity, TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 251)));
                        // Argument order follows CdmaCellLocation.setCellLocationData: base
                        // station id, latitude, longitude, system id, network id; the latitude is
                        // read inline here.
                        cdmaCellLocation.setCellLocationData(baseStationId,
                                invokeIntMethod(cellIdentity, TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 145))),
                                longitude, systemId, networkId);
                        // The first element that yields a location ends the scan, so later cells
                        // in the list are ignored.
                        break;
                    } else {
                        int lac;
                        int cid;
                        // Type 3 uses a different pair of getter names for area code and cell id
                        // than types 1 and 2, but all three produce a GsmCellLocation.
                        if (cellInfoType == 3) {
                            lac = invokeIntMethod(cellIdentity, TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 192)));
                            cid = invokeIntMethod(cellIdentity, TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 144)));
                            location = new GsmCellLocation();
                        } else {
                            lac = invokeIntMethod(cellIdentity, TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 145)));
                            cid = invokeIntMethod(cellIdentity, TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 68)));
                            location = new GsmCellLocation();
                        }
                        location.setLacAndCid(lac, cid);
                        break;
                    }
                }
            } catch (Exception ignore) {
                // A reflective failure on one element moves on to the next, leaving cellInfoType
                // at that element's value.
                continue;
            }
        }
        // The result is chosen by the final cellInfoType. After a break this is the type just
        // filled, so that object is returned; if no element produced an identity, the chosen
        // variable is still null.
        CellLocation cellLocation = cellInfoType == 4 ? cdmaCellLocation : location;
        return cellLocation;
    }

    /**
     * 以 name 为参数反射调用 ApplicationContext 上的方法获取服务实体
     *
     * @param name 服务名称
     * @return Object
     */
    private Object getSystemService(String name) {
        Object object = null;
        try {
            // Returns null when there is no context or the reflective call throws; the call is
            // made on the application context with one String argument.
            if (context != null) {
                object = ReflectUtil.invokeMethod(context.getApplicationContext(), TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 127)), new Class[]{String.class}, new Object[]{name});
            }
        } catch (Exception ignore) {
        }
        return object;
    }

    // 按无线电类型获取对应的服务实体
    private Object getTelephonyService() {
        Object service = null;
        // Radio types 0, 1 and 2 each select their own decoded service name; -1001 and any other
        // value reach default and return null.
        int type = detectRadioType();
        switch (type) {
            case 0:
                service = getSystemService(TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 66)));
                break;
            case 1:
                service = getSystemService(TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 110)));
                break;
            case 2:
                service = getSystemService(TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 55)));
                break;
            default:
        }
        return service;
    }

    /**
     * 按无线电类型加载对应的类
     *
     * @return Class<?>，加载失败时为 null
     */
    private Class<?> loadTelephonyClass() {
        Class<?> telephonyManagerClass = null;
        ClassLoader classLoader = ClassLoader.getSystemClassLoader();
        // Type -1001 leaves className null; any exception from loadClass is swallowed and null is
        // returned.
        int type = detectRadioType();
        String className = null;
        switch (type) {
            case 0:
                className = TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 25));
                break;
            case 1:
                className = TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 74));
                break;
            case 2:
                className = TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 103));
                break;
            default:
                className = null;
        }
        try {
            telephonyManagerClass = classLoader.loadClass(className);
        } catch (Exception ignore) {
        }
        return telephonyManagerClass;
    }

    /**
     * 检索无线电类型
     *
     * @return 1 或 2 表示对应的类存在，0 表示都不存在，-1001 表示无权访问
     */
    private static int detectRadioType() {
        // Only the presence of two classes is probed. Any exception on the first probe,
        // SecurityException included, falls through to the second. There, a SecurityException maps
        // to -1001 and any other exception to 0. Example: first class missing and second present
        // gives 2.
        try {
            Class.forName(TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 22)));
            return 1;
        } catch (Exception e1) {
            try {
                Class.forName(TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 130)));
                return 2;
            } catch (SecurityException e2) {
                return -1001;
            } catch (Exception e3) {
                return 0;
            }
        }
    }

    /**
     * 通用可变参数反射封装
     *
     * @param object     对象实体
     * @param methodName 方法名
     * @param parameters 参数
     * @return object
     * @throws IllegalAccessException    反射执行时有访问权限异常
     * @throws NoSuchMethodException     反射执行时无此方法异常
     * @throws InvocationTargetException 反射执行时调用异常
     */
    private static Object invokeMethodByArgs(Object object, String methodName, Object... parameters) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> objects = object.getClass();
        // Parameter types come from each argument's runtime class, with Integer mapped to int so
        // that a boxed literal matches an int parameter. For example, invokeMethodByArgs(obj,
        // name, 1) looks up name(int). Other wrapper types are not mapped, and a null argument
        // throws NullPointerException at getClass.
        Class[] parameterTypes = new Class[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            parameterTypes[i] = parameters[i].getClass();
            if (parameterTypes[i] == Integer.class) {
                parameterTypes[i] = int.class;
            }
        }
        // getDeclaredMethod sees only methods declared on the runtime class itself, not inherited
        // ones.
        Method method = objects.getDeclaredMethod(methodName, parameterTypes);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return method.invoke(object, parameters);
    }

    /**
     * 获取基站位置信息
     *
     * @return CellLocation
     */
    private CellLocation getCellLocation() {
        try {
            Object object = null;
            // loadTelephonyClass calls detectRadioType again, and both calls pick their names for
            // the same type value, so the isInstance check below pairs this service with that
            // class.
            int type = detectRadioType();
            switch (type) {
                case 0:
                    object = getSystemService(TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 28)));
                    break;
                case 1:
                    object = getSystemService(TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 134)));
                    break;
                case 2:
                    object = getSystemService(TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 104)));
                    break;
                default:
            }
            // Without a service object there is nothing to query, so null is returned before any
            // class is loaded.
            if (object == null) {
                return null;
            }
            Class<?> phoneClz = loadTelephonyClass();
            Object cellLocation;
            // If loadTelephonyClass returned null, this call throws and the outer catch returns
            // null.
            if (phoneClz.isInstance(object)) {
                Object object1 = phoneClz.cast(object);
                String methodName = TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 109));
                cellLocation = null;
                // The fallbacks run in order and stop at the first non-null result: the decoded
                // getter with no arguments, then with int 0, then with int 1, then a second getter
                // with int 1, and finally a cell-info list passed to buildCellLocation.
                try {
                    cellLocation = invokeMethodByArgs(object1, methodName);
                } catch (Exception ignore) {
                }
                if (cellLocation == null) {
                    // The 0 and 1 attempts share one try, so if the call with 0 throws, the call
                    // with 1 is not made.
                    try {
                        cellLocation = invokeMethodByArgs(object1, methodName, 0);
                        if (cellLocation == null) {
                            cellLocation = invokeMethodByArgs(object1, methodName, 1);
                        }
                    } catch (Exception ignore) {
                    }
                }
                if (cellLocation == null) {
                    String methodName2 = TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 39));
                    try {
                        cellLocation = invokeMethodByArgs(object1, methodName2, 1);
                    } catch (Exception ignore) {
                    }
                }
                if (cellLocation == null) {
                    String methodName2 = TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 156));
                    List<?> cellInfoList = null;
                    try {
                        cellInfoList = (List<?>) invokeMethodByArgs(object1, methodName2);
                    } catch (Exception ignore) {
                    }
                    // buildCellLocation also handles a null list from a failed call by returning
                    // null.
                    cellLocation = buildCellLocation(cellInfoList);
                }
            } else {
                cellLocation = null;
            }
            // A non-null result that is not a CellLocation throws ClassCastException here, which
            // is caught below so the method returns null.
            if (cellLocation != null) {
                return (CellLocation) cellLocation;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * 收集基站相关参数
     *
     * @return HashMap<String, String>
     */
    public final HashMap<String, String> getCellInfo() {
        // Returns an empty map when neither permission is granted or no location is found. On
        // failures it holds a status entry whose value is empty if the failure came before both
        // permission checks passed, and the decoded granted value otherwise.
        HashMap<String, String> toRet = new HashMap<String, String>();
        PackageManager pm;
        String granted = "";
        try {
            // A null context throws here and is caught, giving a map with only the status entry.
            pm = context.getPackageManager();
        } catch (Exception ignore) {
            toRet.put(StringDecryptKt.decryptString(new byte[]{}, 19), granted);
            return toRet;
        }
        int permissionRes;
        String permission = StringDecoder.decryptString(new byte[]{}, 36);
        try {
            permissionRes = pm.checkPermission(permission, context.getPackageName());
        } catch (Exception ignore) {
            toRet.put(StringDecryptKt.decryptString(new byte[]{}, 19), granted);
            return toRet;
        }
        String permission2 = StringDecoder.decryptString(new byte[]{}, 51);
        try {
            int permissionRes2 = pm.checkPermission(permission2, context.getPackageName());
            // Either permission is enough; only when both are denied does the method return an
            // empty map, with no status entry.
            if (permissionRes != PackageManager.PERMISSION_GRANTED && permissionRes2 != PackageManager.PERMISSION_GRANTED) {
                return toRet;
            }
            granted = TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 89));
        } catch (Exception ignore) {
            toRet.put(StringDecryptKt.decryptString(new byte[]{}, 19), "");
            return toRet;
        }
        try {
            // The reflective getCellLocation chain goes first; the constructor's telephony manager
            // is tried only when it yields null, and a failed cast of that result is caught below.
            CellLocation cellLocation = getCellLocation();
            if (cellLocation == null) {
                if (telephonyManager != null) {
                    cellLocation = (CellLocation) ReflectUtil.invokeMethod(telephonyManager, TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 186)));
                }
            }
            if (cellLocation == null) {
                return toRet;
            } else if (cellLocation instanceof GsmCellLocation) {
                // The type-marker key is the decrypted string used directly, while the field keys
                // are hex-decoded; changing either form changes the map keys.
                toRet.put(StringDecryptKt.decryptString(new byte[]{}, 169), TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 4)));
                GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                // Cell id and area code are stored as decimal strings via String.valueOf, so a
                // negative value keeps its sign.
                toRet.put(TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 12)), String.valueOf(gsmCellLocation.getCid()));
                toRet.put(TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 130)), String.valueOf(gsmCellLocation.getLac()));
            } else if (cellLocation instanceof CdmaCellLocation) {
                toRet.put(StringDecryptKt.decryptString(new byte[]{}, 189), TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 130)));
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                // CDMA gives five fields, each as a decimal string: base station id, network id,
                // system id, latitude and longitude.
                toRet.put(TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 184)), String.valueOf(cdmaCellLocation.getBaseStationId()));
                toRet.put(TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 251)), String.valueOf(cdmaCellLocation.getNetworkId()));
                toRet.put(TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 118)), String.valueOf(cdmaCellLocation.getSystemId()));
                toRet.put(TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 57)), String.valueOf(cdmaCellLocation.getBaseStationLatitude()));
                toRet.put(TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 145)), String.valueOf(cdmaCellLocation.getBaseStationLongitude()));
            }
        } catch (Exception ignore) {
            // A failure after the permission checks keeps any entries already put and adds the
            // status entry with the granted value.
            toRet.put(StringDecryptKt.decryptString(new byte[]{}, 19), granted);
        }
        return toRet;
    }
}
