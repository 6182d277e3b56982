// Stand-in for the android-starter-kit's Entity, which no registry here serves: written from this
// app's calls. The Parcelable base of the app's data classes.
package com.smartydroid.android.starter.kit.model.entity;

import android.os.Parcelable;

public abstract class Entity implements Parcelable {
}
