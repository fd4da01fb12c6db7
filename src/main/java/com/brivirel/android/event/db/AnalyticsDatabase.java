/*
 * Declares the abstract Room database whose file name is NAME and whose only DAO is returned by
 * appEventDao.
 */
package com.brivirel.android.event.db;

import android.arch.persistence.room.RoomDatabase;

import app.event.store.AppEventDaoBase;

public abstract class AnalyticsDatabase extends RoomDatabase {
    public static final String NAME = "analytics_sdk.db";

    public abstract AppEventDaoBase appEventDao();
}
