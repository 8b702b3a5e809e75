/*
 * Parsed response for car-friend reports: an encrypt string plus a list of ReportResult entries,
 * each holding addday and addintegral values.
 */
package com.belbetra.ols.module.kfriend;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class CldKFrientReportBean extends ProtBase {
	public String encrypt;
	public List<ReportResult> data;

	public static class ReportResult {
		public int addday;
		public int addintegral;
	}
}
