/*
 * Map tree as CnvMapMgr assembles it: header, base packages, a special package, the country node,
 * and the provinces, each with its cities.
 */
package com.belbetra.mapmgr;

public class CnvMapListInfo {
    public static class CnvProvince {
        public CnvMapInfo self;

        public CnvMapInfo[] city;
    }

    public CnvMapBase  head;

    public CnvMapInfo  base0;

    public CnvMapInfo  base1;

    public CnvMapInfo  base2;

    public CnvMapInfo  base3;

    public CnvMapInfo  spec;

    public CnvMapInfo  country;

    public CnvProvince prov[];
}
