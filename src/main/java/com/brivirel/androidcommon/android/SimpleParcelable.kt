/*
 * Adds no members to Parcelable; implementers still write all methods.
 */
package com.brivirel.androidcommon.android

import android.os.Parcelable

interface SimpleParcelable : Parcelable
