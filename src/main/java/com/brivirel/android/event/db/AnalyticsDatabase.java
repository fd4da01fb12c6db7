package com.brivirel.android.event.db;

import a.a.c.b.e_2;

import app.event.store.AppEventDaoBase;

public abstract class AnalyticsDatabase extends e_2 {
    public static final String NAME = "analytics_sdk.db";

    /**
     * The subclass implements this and hands every caller the same lazily created DAO.
     */
    public abstract AppEventDaoBase appEventDao();
}
