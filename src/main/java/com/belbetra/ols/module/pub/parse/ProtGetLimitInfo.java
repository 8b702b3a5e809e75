/*
 * Holds a parsed limit-information response. Each ProtData entry copies its fields into a
 * CldLimitInfo bean, decoding limitinfo on the way.
 */
package com.belbetra.ols.module.pub.parse;

import android.util.Base64;

import com.belbetra.ols.module.pub.bean.CldLimitInfo;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * @describe: 返回限行信息
 * 
 */
public class ProtGetLimitInfo {

	public int errorcode;
	public List<ProtData> data;

	public class ProtData {
		public int districtid;
		public int cellid;
		public String limitinfo;
		public int linkid;
		public long x;
		public long y;

		public void protparse(CldLimitInfo bean) {
			if (bean != null) {
				bean.setDistrictid(this.districtid);
				bean.setCellid(this.cellid);
				bean.setLimitinfo(decryptBASE64(this.limitinfo));
				bean.setLinkid(this.linkid);
				bean.setX(this.x);
				bean.setY(this.y);
			}
		}

		private String decryptBASE64(String key) {
			String dstString = "";
			byte[] dstbuf = Base64.decode(key, Base64.DEFAULT);
			// Only a non-empty, even-length buffer is decoded; otherwise the result is empty.
			if (dstbuf != null && dstbuf.length > 0 && dstbuf.length % 2 == 0) {
				int i;
				for (i = 0; i < dstbuf.length; i++) {
					if (!(i+1 < dstbuf.length)) {
						break;
					}
					byte[] tempByteBuf = new byte[2];
					// Each pair is swapped before UTF-16 decoding, which reads big-endian when
					// there is no byte-order mark, so bytes 0x41 0x00 yield "A".
					tempByteBuf[0] = dstbuf[i+1];
					tempByteBuf[1] = dstbuf[i];
					try {
						dstString += new String(tempByteBuf, "UTF-16");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// Together with the loop's own increment, this advances two bytes per
					// character.
					i++;
				}
			}
			return dstString;
		}
	}
}
