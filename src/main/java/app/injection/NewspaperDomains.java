/*
 * Holds a fixed set of 124 site origins in one static HashSet, filled once when the class
 * initializes. Each entry is a full origin string, scheme and host with no path or trailing slash,
 * so a lookup matches only when the caller's string has exactly that form.
 */
package app.injection;

import java.util.Collections;

import java.util.HashSet;

public final class NewspaperDomains {
    /**
     * Built once, on first use of NewspaperDomains. The reference cannot change, but a HashSet's
     * contents can still be added to or removed from by code holding it, and concurrent changes
     * are not synchronized.
     */
    public static final NewspaperDomains.NewspaperDomainSet domains = new NewspaperDomains.NewspaperDomainSet();

    /**
     * A HashSet subclass whose instance initializer runs during construction, so the set is
     * complete by the time the field is assigned.
     */
    private static final class NewspaperDomainSet extends HashSet<String> {
        {
            Collections.addAll(this, "https://www.paper001.example",
                    "https://www.paper002.example",
                    "https://www.paper003.example",
                    "https://www.paper004.example");
            Collections.addAll(this, "https://www.paper005.example",
                    "https://www.paper006.example",
                    "https://www.paper007.example",
                    "https://www.paper008.example");
            Collections.addAll(this, "https://www.paper009.example",
                    "https://www.paper010.example",
                    "https://www.paper011.example",
                    "https://www.paper012.example");
            Collections.addAll(this, "https://www.paper013.example",
                    "https://www.paper014.example",
                    "https://www.paper015.example",
                    "https://www.paper016.example");
            Collections.addAll(this, "https://www.paper017.example",
                    "https://www.paper018.example",
                    "https://www.paper019.example",
                    "https://www.paper020.example");
            // A repeated string would be dropped silently by the set, and addAll's boolean result
            // is not checked, so a duplicate here would leave the count below 124 without any
            // error.
            Collections.addAll(this, "https://www.paper021.example",
                    "https://www.paper022.example",
                    "https://www.paper023.example",
                    "https://www.paper024.example");
            Collections.addAll(this, "https://www.paper025.example",
                    "https://www.paper026.example",
                    "https://www.paper027.example",
                    "https://www.paper028.example");
            Collections.addAll(this, "https://www.paper029.example",
                    "https://www.paper030.example",
                    "https://www.paper031.example",
                    "https://www.paper032.example");
            Collections.addAll(this, "https://www.paper033.example",
                    "https://www.paper034.example",
                    "https://www.paper035.example",
                    "https://www.paper036.example");
            Collections.addAll(this, "https://www.paper037.example",
                    "https://www.paper038.example",
                    "https://www.paper039.example",
                    "https://www.paper040.example");
            Collections.addAll(this, "https://www.paper041.example",
                    "https://www.paper042.example",
                    "https://www.paper043.example",
                    "https://www.paper044.example");
            Collections.addAll(this, "https://www.paper045.example",
                    "https://www.paper046.example",
                    "https://www.paper047.example",
                    "https://www.paper048.example");
            Collections.addAll(this, "https://www.paper049.example",
                    "https://www.paper050.example",
                    "https://www.paper051.example",
                    "https://www.paper052.example");
            Collections.addAll(this, "https://www.paper053.example",
                    "https://www.paper054.example",
                    "https://www.paper055.example",
                    "https://www.paper056.example");
            Collections.addAll(this, "https://www.paper057.example",
                    "https://www.paper058.example",
                    "https://www.paper059.example",
                    "https://www.paper060.example");
            // Entries are listed in numeric order only for reading; a HashSet does not keep
            // insertion order, so iterating the set yields them in hash order.
            Collections.addAll(this, "https://www.paper061.example",
                    "https://www.paper062.example",
                    "https://www.paper063.example",
                    "https://www.paper064.example");
            Collections.addAll(this, "https://www.paper065.example",
                    "https://www.paper066.example",
                    "https://www.paper067.example",
                    "https://www.paper068.example");
            Collections.addAll(this, "https://www.paper069.example",
                    "https://www.paper070.example",
                    "https://www.paper071.example",
                    "https://www.paper072.example");
            Collections.addAll(this, "https://www.paper073.example",
                    "https://www.paper074.example",
                    "https://www.paper075.example",
                    "https://www.paper076.example");
            Collections.addAll(this, "https://www.paper077.example",
                    "https://www.paper078.example",
                    "https://www.paper079.example",
                    "https://www.paper080.example");
            Collections.addAll(this, "https://www.paper081.example",
                    "https://www.paper082.example",
                    "https://www.paper083.example",
                    "https://www.paper084.example");
            Collections.addAll(this, "https://www.paper085.example",
                    "https://www.paper086.example",
                    "https://www.paper087.example",
                    "https://www.paper088.example");
            Collections.addAll(this, "https://www.paper089.example",
                    "https://www.paper090.example",
                    "https://www.paper091.example",
                    "https://www.paper092.example");
            Collections.addAll(this, "https://www.paper093.example",
                    "https://www.paper094.example",
                    "https://www.paper095.example",
                    "https://www.paper096.example");
            // To add a site, append it in the same origin form, either to a call here or as a new
            // call; no other registration is needed for contains to see it.
            Collections.addAll(this, "https://www.paper097.example",
                    "https://www.paper098.example",
                    "https://www.paper099.example",
                    "https://www.paper100.example");
            Collections.addAll(this, "https://www.paper101.example",
                    "https://www.paper102.example",
                    "https://www.paper103.example",
                    "https://www.paper104.example");
            Collections.addAll(this, "https://www.paper105.example",
                    "https://www.paper106.example",
                    "https://www.paper107.example",
                    "https://www.paper108.example");
            Collections.addAll(this, "https://www.paper109.example",
                    "https://www.paper110.example",
                    "https://www.paper111.example",
                    "https://www.paper112.example");
            Collections.addAll(this, "https://www.paper113.example",
                    "https://www.paper114.example",
                    "https://www.paper115.example",
                    "https://www.paper116.example");
            Collections.addAll(this, "https://www.paper117.example",
                    "https://www.paper118.example",
                    "https://www.paper119.example",
                    "https://www.paper120.example");
            // The last group ends the list: 31 calls of four entries each, paper001 through
            // paper124, all distinct.
            Collections.addAll(this, "https://www.paper121.example",
                    "https://www.paper122.example",
                    "https://www.paper123.example",
                    "https://www.paper124.example");
        }
    }
}
