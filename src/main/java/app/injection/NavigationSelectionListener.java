/*
 * Selection-dialog listener that treats the chosen item as a PackageLauncher.AppPackage and has
 * NavigationController open that package.
 */
package app.injection;

import app.config.PackageLauncher;
import app.dialog.SelectionDialog;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationSelectionListener implements SelectionDialog.OnItemSelectedListener {

    public final NavigationController navigationController;

    public NavigationSelectionListener(NavigationController navigationController) {
        super();
        this.navigationController = navigationController;
    }

    @Override
    public final void onItemSelected(Object selected) {
        // The cast comes before the null check: another type throws ClassCastException, while null
        // passes the cast and then fails the check.
        PackageLauncher.AppPackage appPackage = (PackageLauncher.AppPackage)selected;
        Intrinsics.checkNotNullParameter(appPackage, "selected");
        navigationController.openInEReaderApp(appPackage.packageName);
    }

}
