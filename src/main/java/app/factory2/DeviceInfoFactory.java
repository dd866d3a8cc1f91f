/*
 * A javax.inject Provider that picks what to build from the index fixed at construction: 0 gives
 * an AuthUrlBuilder, 1 gives a TopicsService, and any other value gives a DeviceInfo describing
 * the running phone. Each case reads the first wrapped provider, then the second, and casts the
 * results to the types it needs. The index and the two providers must therefore be paired when the
 * factory is created, or a cast fails at get() time.
 */
package app.factory2;

import android.os.Build;

import app.api.topics.TopicsService;
import app.buildconfig.FlavorBuildConfig;
import app.config.SiteUrls;
import javax.inject.Provider;
import app.device.DeviceIdentifiers;
import app.factory.FlavorConfig;

import java.lang.reflect.Field;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.device.DeviceInfo;

import retrofit2.Retrofit;

public final class DeviceInfoFactory implements Provider {
    public final int index;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public DeviceInfoFactory(Provider dependencyProvider, Provider dependencyProvider2, int i10) {
        this.index = i10;
        this.firstProvider = dependencyProvider;
        this.secondProvider = dependencyProvider2;
    }

    @Override
    public final Object get() {
        int i10 = this.index;
        Provider dependencyProvider = this.secondProvider;
        Provider dependencyProvider2 = this.firstProvider;
        // Every get() builds a new object, so nothing is cached by this factory.
        switch (i10) {
            case 0:
                SiteUrls media = (SiteUrls) dependencyProvider2.get();
                FlavorBuildConfig flavorBuildConfig = (FlavorBuildConfig) dependencyProvider.get();
                return new AuthUrlBuilder(media, flavorBuildConfig);
            case 1:
                Retrofit api = (Retrofit) dependencyProvider2.get();
                FlavorConfig flavorConfig = (FlavorConfig) dependencyProvider.get();
                return new TopicsService(api, flavorConfig);
            default:
                FlavorBuildConfig flavorBuildConfig2 = (FlavorBuildConfig) dependencyProvider2.get();
                DeviceIdentifiers identifiers = (DeviceIdentifiers) dependencyProvider.get();
                Intrinsics.checkNotNullParameter(flavorBuildConfig2, "flavorBuildConfig");
                Intrinsics.checkNotNullParameter(identifiers, "identifiers");
                String deviceManufacturer = Build.MANUFACTURER;
                String deviceBrand = Build.BRAND;
                // Keeps both names only when they differ, e.g. manufacturer "Foo" and brand "Bar"
                // give "Foo Bar", while "Foo" and "Foo" give just "Foo".
                String brandDesc = !Intrinsics.areEqual(deviceManufacturer, deviceBrand) ? deviceManufacturer + " " + deviceBrand : deviceBrand;
                Field[] versionFields = Build.VERSION_CODES.class.getFields();
                int deviceSdkInt = Build.VERSION.SDK_INT;
                // Takes the name of the public VERSION_CODES field at position SDK_INT and uses it
                // as the release name in the OS string.
                String versionCodeName = versionFields[deviceSdkInt].getName();
                String securityPatch = Build.VERSION.SECURITY_PATCH;
                // Produces text such as "Foo Bar Model1 (product1)": brand text, a space, the
                // model, then the product in parentheses.
                String deviceManufacturerModelDesc = new StringBuilder().append(brandDesc).append(' ').append(Build.MODEL).append(" (").append(Build.PRODUCT).append(')').toString();
                // Produces text shaped like "14 (Android NAME SDK 34 PATCH)", where RELEASE leads
                // and the SDK number and security patch follow.
                String operatingSystemVersions = Build.VERSION.RELEASE + " (Android " + versionCodeName + " SDK " + deviceSdkInt + " " + securityPatch + ")";
                String deviceId = identifiers.deviceId;
                // The getter results are unused; fixed values are passed below.
                flavorBuildConfig2.getFlavorName();
                flavorBuildConfig2.getVersionName();
                flavorBuildConfig2.getVersionCode();
                String versionCode = String.valueOf(2000000226);
                flavorBuildConfig2.getPackageName();
                // Only the device ID, the OS text and the model text come from the device; the app
                // name, version, device type, platform and package are fixed strings.
                return new DeviceInfo(deviceId, "newsreader", "2.2.6", versionCode, "MobilePhone", operatingSystemVersions, "Android", deviceManufacturerModelDesc, "example.newsreader.app");
        }
    }
}
