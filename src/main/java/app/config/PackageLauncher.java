/*
 * Checks whether another app is installed and starts it through its launch intent, using the
 * context given at construction. launchApp first calls isPackageInstalled, then asks the package
 * manager for the launch intent, so a missing or unlaunchable package ends silently, with nothing
 * reported to the caller. AppPackage wraps a package name so it can travel in a Parcel, and shows
 * a short display name built from the name's second dot-separated segment.
 */
package app.config;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import app.buildconfig.FlavorBuildConfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class PackageLauncher {
    public static final PackageLauncher.LauncherCompanion Companion = new PackageLauncher.LauncherCompanion();
    public final Context context;
    /**
     * Built by splitting a comma-separated string of addresses; a string with no comma gives a
     * one-element list.
     */
    public final List<String> hosts;

    public PackageLauncher(Context context, FlavorBuildConfig buildConfig) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(buildConfig, "flavorBuildConfig");
        this.context = context;
        buildConfig.getEpaperUrl();
        List hosts = StringsKt.split("https://epaper.news.example", new String[]{","}, false, 0);
        this.hosts = hosts;

    }

    /**
     * Returns true when getApplicationInfo finds the package and false when it throws
     * NameNotFoundException; other exceptions are not caught here.
     */
    public final boolean isPackageInstalled(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        boolean installed = false;

        try {
            PackageManager packageManager = this.context.getPackageManager();
            packageManager.getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return installed;
    }

    public final void launchApp(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Context context = this.context;
        // When the package is not installed, nothing is launched and nothing is reported.
        if (this.isPackageInstalled(packageName)) {
            try {
                // Null when the package has no launchable entry activity; that case is skipped
                // without error.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    if (!(context instanceof Activity)) {
                        // Starting outside an activity needs a new task
                        launchIntent.addFlags(268435456);
                    }

                    // An ActivityNotFoundException here is swallowed, so a failed start looks the
                    // same to the caller as a successful one.
                    context.startActivity(launchIntent);
                }
            } catch (ActivityNotFoundException e) {
            }

        }
    }

    /**
     * Value type for a package name: equality and hash use only that name, and it goes to and from
     * a Parcel as a single string.
     */
    public static final class AppPackage implements Parcelable {

        public static final PackageLauncher.AppPackage.AppPackageCreator CREATOR = new PackageLauncher.AppPackage.AppPackageCreator();
        public final String packageName;

        public AppPackage(String packageName) {
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            this.packageName = packageName;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PackageLauncher.AppPackage)) {
                return false;
            } else {
                PackageLauncher.AppPackage appPackage = (PackageLauncher.AppPackage) other;
                return Intrinsics.areEqual(this.packageName, appPackage.packageName);
            }
        }

        @Override
        public final int hashCode() {
            return this.packageName.hashCode();
        }

        // Shows the second segment of the package name with its first letter capitalized
        @Override
        public final String toString() {
            // For example "com.example.reader" splits into three parts; part 1 is "example", which
            // becomes "Example". A name with no dot is returned unchanged.
            List parts = StringsKt.split(this.packageName, new String[]{"."}, false, 0);
            if (parts.size() > 1) {
                String name = (String) parts.get(1);
                Locale locale = Locale.getDefault();
                if (name.length() > 0) {
                    char first = name.charAt(0);
                    if (Character.isLowerCase(first)) {
                        StringBuilder builder = new StringBuilder();
                        char titleCase = Character.toTitleCase(first);
                        // Title case differs from upper case for a few characters; when it does,
                        // the title-case form is used, otherwise the locale-aware upper case of
                        // the first letter.
                        if (titleCase != Character.toUpperCase(first)) {
                            builder.append(titleCase);
                        } else {
                            builder.append(name.substring(0, 1).toUpperCase(locale));
                        }
                        name = builder.append(name.substring(1)).toString();
                    }
                }
                return name;
            }
            return this.packageName;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeString(this.packageName);
        }

        public static final class AppPackageCreator implements Parcelable.Creator {

            @Override
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // If the parcel yields a null string here, checkNotNull throws rather than
                // building an AppPackage with a null name.
                String packageName = parcel.readString();
                Intrinsics.checkNotNull(packageName);
                return new PackageLauncher.AppPackage(packageName);
            }

            @Override
            public final Object[] newArray(int size) {
                return new PackageLauncher.AppPackage[size];
            }

        }
    }

    public static final class LauncherCompanion {
    }
}
