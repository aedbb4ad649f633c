package com.aldelio.notecal.model;

import app.startup.SettingKey;
import app.startup.AppPreferences;

import J3.b_2;

import R4.o_2;
import R4.u_2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class UserDefinedListManager {

    /**
     * Exact name match. Every call rereads the lists from preferences.
     */
    public static boolean isDefined(String name) {
        for (final UserDefinedList obj : load()) {
            if (TextUtils.equals(obj.getName(), name)) {
                return true;
            }
        }
        return false;
    }

    public static List<UserDefinedList> load() {
        return load(AppPreferences.INSTANCE.getString(SettingKey.USER_DEFINED_LIST));
    }

    public static List<UserDefinedList> load(String data) {
        List<UserDefinedList> list = new ArrayList<>();

        // Empty data gives an empty list. A u_2 during parsing returns whatever was read so far.
        if (!TextUtils.isEmpty(data)) {
            try {
                o_2 _arr = b_2.y(data).g();
                for (int i = 0; i < _arr.m.size(); i++) {
                    list.add(UserDefinedList.fromJson(_arr.l(i).h()));
                }
            } catch (u_2 e) {
                // nop
            }
        }

        return list;
    }

    /**
     * Replaces the whole stored array. Ids are written as they are, and none are assigned here.
     */
    public static void save(List<UserDefinedList> list) {
        o_2 _arr = new o_2();
        for (UserDefinedList obj : list) {
            _arr.k(obj.toJson());
        }

        AppPreferences.INSTANCE.setString(SettingKey.USER_DEFINED_LIST, _arr.toString());
    }
}
