// Stand-in for the Umeng game analytics API (not served by a registry): it logs and keeps each call
// it is given, in MobclickAgent.calls; nothing is sent anywhere.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {
    private static void keep(String call) {
        Log.i("UMGameAgent", call);
        synchronized (MobclickAgent.calls) {
            MobclickAgent.calls.add("game " + call);
        }
    }

    public static void init(Context context) {
        keep("init");
    }

    public static void setPlayerLevel(int level) {
        keep("setPlayerLevel " + level);
    }

    public static void startLevel(String level) {
        keep("startLevel " + level);
    }

    public static void finishLevel(String level) {
        keep("finishLevel " + level);
    }

    public static void failLevel(String level) {
        keep("failLevel " + level);
    }

    public static void pay(double money, double coin, int source) {
        keep("pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        keep("pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    public static void bonus(double coin, int source) {
        keep("bonus " + coin + " " + source);
    }

    public static void bonus(String item, int number, double price, int source) {
        keep("bonus " + item + " " + number + " " + price + " " + source);
    }

    public static void use(String item, int number, double price) {
        keep("use " + item + " " + number + " " + price);
    }

    public static void buy(String item, int number, double price) {
        keep("buy " + item + " " + number + " " + price);
    }
}
