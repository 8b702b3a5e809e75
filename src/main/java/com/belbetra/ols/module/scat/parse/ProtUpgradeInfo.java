/*
 * Models an upgrade reply as nested objects: upgrade holds cur_version (the installed version and
 * its expiry) and upgrade_version (the offered release and its file details). protParse then
 * copies those values into a CldUpgradeInfo.
 */
package com.belbetra.ols.module.scat.parse;

import com.belbetra.ols.module.scat.bean.CldUpgradeInfo;
import com.belbetra.olsbase.parse.ProtBase;

public class ProtUpgradeInfo extends ProtBase {
	
	public static class ProtCurVersion {
		public int version;
		public long expiredtime;
	}
	public static class ProtUpgradeVersion {
		public int version;
		public long publishtime;
		public long filesize;
		public int upgradeflag;//0无需要升级 1可升级 2必须升级
		public long expiredtime;
		public int downloadtype;
		public int zipflag;
		public String filepath;
		public String mark;
	}
	public static class ProtUpgrade {
		public ProtCurVersion cur_version;
		public ProtUpgradeVersion upgrade_version;
	}

	public ProtUpgrade upgrade;

	/**
	 * Copies nothing unless upgrade and both nested versions are present, so a partial reply
	 * leaves cldUpgradeInfo with its earlier values rather than half-filled.
	 */
	public void protParse(CldUpgradeInfo cldUpgradeInfo) {
		if (upgrade == null || upgrade.cur_version == null || upgrade.upgrade_version == null) {
			return;
		}

		cldUpgradeInfo.setCurVersionNum(upgrade.cur_version.version);
		cldUpgradeInfo.setCurVersionExpiredtime(upgrade.cur_version.expiredtime);
		cldUpgradeInfo.setUpgradeVersionNum(upgrade.upgrade_version.version);
		cldUpgradeInfo.setUpgradeVersionPublishtime(upgrade.upgrade_version.publishtime);
		cldUpgradeInfo.setFilesize(upgrade.upgrade_version.filesize);
		// The upgradeflag codes 0, 1 and 2 are passed unchanged into the force flag.
		cldUpgradeInfo.setForceFlag(upgrade.upgrade_version.upgradeflag);
		cldUpgradeInfo.setUpgradeVersionExpiredtime(upgrade.upgrade_version.expiredtime);
		cldUpgradeInfo.setDownloadtype(upgrade.upgrade_version.downloadtype);
		cldUpgradeInfo.setZipflag(upgrade.upgrade_version.zipflag);
		cldUpgradeInfo.setFilepath(upgrade.upgrade_version.filepath);
		cldUpgradeInfo.setMark(upgrade.upgrade_version.mark);
	}
}
