/*
 * Decodes binary public-transport responses into bean lists of transfer schemes, path details and
 * nearby stations. Each public method unwraps the same envelope: a 64-byte header with a status
 * code and total size, a 16-byte header with a record count, and a 12-byte header with payload
 * size and a compression flag. The payload, zlib-inflated when the flag is 1, then goes to a
 * record parser. Record parsers walk nested variable-length blocks, each opening with a fixed
 * header whose offsets and block size set the byte ranges that copyBytes hands to the next parser.
 * Exceptions are caught and only printed, so callers get an empty or partial list rather than an
 * exception.
 */
package com.belbetra.ols.module.bus;

import com.belbetra.log.CldLog;
import com.belbetra.ols.module.bus.bean.CldChangeSegment;
import com.belbetra.ols.module.bus.bean.CldPassPath;
import com.belbetra.ols.module.bus.bean.CldPathInfo;
import com.belbetra.ols.module.bus.bean.CldPtsChangeScheme;
import com.belbetra.ols.module.bus.bean.CldSegPath;
import com.belbetra.ols.module.bus.bean.CldStation;
import com.belbetra.ols.module.bus.bean.CldWalkSegment;
import com.belbetra.ols.module.bus.parse.ProtPathInfo;
import com.belbetra.ols.module.bus.parse.ProtPtsChangeScheme;
import com.belbetra.ols.module.bus.parse.ProtPtsPassPath;
import com.belbetra.ols.module.bus.parse.ProtPtsSchemeSegment;
import com.belbetra.ols.module.bus.parse.ProtPtsSegPath;
import com.belbetra.ols.module.bus.parse.ProtPtsStation;
import com.belbetra.ols.module.bus.parse.ProtPtsWalkSegment;
import com.belbetra.ols.module.bus.parse.ProtShapeCoord;
import com.belbetra.olsbase.CldDataUtils;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldShapeCoords;
import com.belbetra.olsbase.parse.ProtUmsaBussDataHeader;
import com.belbetra.olsbase.parse.ProtUmsaDataHeader;
import com.belbetra.olsbase.parse.ProtUmsaHeader;
import com.belbetra.utils.CldAlg;
import com.belbetra.utils.ZLibUtils;

import java.util.ArrayList;
import java.util.List;

public class CldSapKBusPlanParse {

	/**
	 * Returns an empty list on null input, a nonzero status, a CRC mismatch, a total size no
	 * larger than the 64-byte header, or a zero payload size. The CRC covers bytes from offset 64
	 * up to the header's total size, so a 300-byte packet checks 236 bytes. listOfPts is only
	 * reassigned once covertPtsCS returns, so any exception during scheme parsing yields an empty
	 * list, not a partial one. A null errRes likewise ends in the catch with an empty list.
	 */
	public static List<CldPtsChangeScheme> covertRoutPlan(byte[] in_byteData,
			CldKReturn errRes) {
		int in_offset = 0;
		List<CldPtsChangeScheme> listOfPts = new ArrayList<CldPtsChangeScheme>();
		if (null == in_byteData) {
			return listOfPts;
		}
		try {
			// umsa头
			ProtUmsaHeader umsaHeader = new ProtUmsaHeader();
			umsaHeader.SetData(in_byteData, in_offset);
			in_offset += 64;
			// errCode is written before the check, so callers see the returned status even when
			// parsing stops here.
			errRes.errCode = umsaHeader.getiRetStatus();
			if (errRes.errCode != 0) {
				return listOfPts;
			}

			// 校验
			long crcAllCode = umsaHeader.getUlPacketCRC32();
			long crcRes = CldAlg.getCrcValue(in_byteData, in_offset,
					(int) (umsaHeader.getUlSize() - in_offset));
			if (crcAllCode != crcRes) {
				return listOfPts;
			}
			if (in_offset >= umsaHeader.getUlSize()) {
				return listOfPts;
			}
			// datak头
			ProtUmsaDataHeader umsaDataHeader = new ProtUmsaDataHeader();
			umsaDataHeader.setData(in_byteData, in_offset);
			in_offset += 16;

			// 业务k头
			ProtUmsaBussDataHeader bussDataHeader = new ProtUmsaBussDataHeader();
			bussDataHeader.setData(in_byteData, in_offset);
			in_offset += 12;

			int sizeOfBussData = (int) bussDataHeader.getUlSize();
			if (sizeOfBussData == 0) {
				return listOfPts;
			}

			// 压缩标志
			int uiCompress = bussDataHeader.getUiCompress();

			// The payload starts 92 bytes in (64 + 16 + 12). copyBytes throws if the stated size
			// runs past the input, and the catch turns that into an empty result.
			byte[] bussByteArray = copyBytes(in_byteData, in_offset,
					sizeOfBussData);

			// Any flag value other than 1 is treated as uncompressed data.
			if (uiCompress == 1) {
				byte[] bussByteData = ZLibUtils.decompress(bussByteArray);
				// The number of schemes comes from the data header, not from the payload itself.
				listOfPts = covertPtsCS(bussByteData,
						umsaDataHeader.getUiCount());
			} else {
				listOfPts = covertPtsCS(bussByteArray,
						umsaDataHeader.getUiCount());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listOfPts;
	}

	/**
	 * Reads numOfPtsScheme consecutive scheme blocks, and each block's size moves out_offset to
	 * the next one however many bytes the inner sections used. Inside a block the sections are
	 * read in order straight after the 36-byte header: walk segments, then change segments, then
	 * the label. Their sizes come from differences of the header offsets rather than from seeking
	 * to those offsets. Example: block size 200, walk offset 36, scheme offset 100 and label
	 * offset 180 give 64 walk bytes at 36, 80 change bytes at 100 and a 20-byte label at 180.
	 */
	private static List<CldPtsChangeScheme> covertPtsCS(byte[] in_byteData,
			int numOfPtsScheme) {
		List<CldPtsChangeScheme> listOfPts = new ArrayList<CldPtsChangeScheme>();
		int out_offset = 0;
		for (int i = 0; i < numOfPtsScheme; i++) {
			int in_offset = out_offset;
			// pts的换乘方案包头
			ProtPtsChangeScheme protPtsChangeScheme = new ProtPtsChangeScheme();
			protPtsChangeScheme.setData(in_byteData, in_offset);
			in_offset += 36;

			int numOfWalkScheme = protPtsChangeScheme.getNumOfWalkScheme();
			int numOfScheme = protPtsChangeScheme.getNumOfScheme();
			int lenOfLabel = protPtsChangeScheme.getLenOfLabel();
			CldPtsChangeScheme scheme = new CldPtsChangeScheme(
					new CldShapeCoords(protPtsChangeScheme.getStartX(),
							protPtsChangeScheme.getStartY()),
					new CldShapeCoords(protPtsChangeScheme.getDestX(),
							protPtsChangeScheme.getDestY()), numOfWalkScheme,
					numOfScheme);

			// With no walk segments in_offset stays at 36, so the change section is read from
			// directly after the header.
			if (numOfWalkScheme > 0) {
				int sizeOfWalkSc = protPtsChangeScheme
						.getSchemeSegmentOffset() - protPtsChangeScheme
						.getWalkSegmentOffset();

				byte[] walkScArray = copyBytes(in_byteData, in_offset,
						sizeOfWalkSc);
				List<CldWalkSegment> listOfWScheme = covertWalkSegment(
						walkScArray, numOfWalkScheme);
				scheme.setListOfWScheme(listOfWScheme);
				in_offset += sizeOfWalkSc;
			}
			if (numOfScheme > 0) {
				int sizeOfChangeSc = 0;
				// With a label the change section stops where the label begins; without one it
				// runs to the end of the block.
				if (lenOfLabel > 0) {
					sizeOfChangeSc = protPtsChangeScheme
							.getLabelOffset() - protPtsChangeScheme
							.getSchemeSegmentOffset();
				} else {
					sizeOfChangeSc = protPtsChangeScheme.getBlockSize() - protPtsChangeScheme
							.getSchemeSegmentOffset();
				}

				byte[] changeScArray = copyBytes(in_byteData, in_offset,
						sizeOfChangeSc);
				List<CldChangeSegment> listOfCScheme = covertChangeSegment(
						changeScArray, numOfScheme);
				scheme.setListOfCScheme(listOfCScheme);
				in_offset += sizeOfChangeSc;
			}

			if (lenOfLabel > 0) {
				// The label fills the rest of the block and is decoded with bytes2UnicodeString.
				int siziOfLabel = protPtsChangeScheme.getBlockSize()
						- (int) protPtsChangeScheme.getLabelOffset();
				byte[] labelArray = copyBytes(in_byteData, in_offset,
						siziOfLabel);
				String strLabel = CldDataUtils
						.bytes2UnicodeString(labelArray);
				scheme.setLabel(strLabel);
			}
			// Runs only after both segment lists and the label have been attached, so it sees the
			// fully populated scheme.
			scheme.parseDeal();
			// The next block is found from this block's start plus its declared size, independent
			// of in_offset.
			out_offset += protPtsChangeScheme.getBlockSize();
			listOfPts.add(scheme);
		}
		return listOfPts;
	}

	/**
	 * Each walk segment is a 16-byte header followed by its shape points, whose byte count is the
	 * block size minus the shape-coordinate offset. There is no try here, so a malformed segment
	 * propagates up through covertPtsCS and empties the whole covertRoutPlan result.
	 */
	private static List<CldWalkSegment> covertWalkSegment(byte[] in_byteData,
			int numOfSegment) {
		int out_offset = 0;
		int in_offset;
		List<CldWalkSegment> listOfWScheme = new ArrayList<CldWalkSegment>();
		for (int i = 0; i < numOfSegment; i++) {
			in_offset = out_offset;
			ProtPtsWalkSegment protPtsWalkSegment = new ProtPtsWalkSegment();
			protPtsWalkSegment.setData(in_byteData, in_offset);
			in_offset += 16;
			int numOfShapeCoords = protPtsWalkSegment.getNumOfShapeCoords();
			CldWalkSegment segment = new CldWalkSegment(
					protPtsWalkSegment.getDistance(), numOfShapeCoords,
					protPtsWalkSegment.getTime());
			List<CldShapeCoords> listOfShapeCoords = new ArrayList<CldShapeCoords>();
			if (numOfShapeCoords > 0) {
				int sizeOfShapeCoords = protPtsWalkSegment
						.getBlockSize() - protPtsWalkSegment
						.getShapeCoordsOffset();
				byte[] shapeCoordsArray = copyBytes(in_byteData, in_offset,
						sizeOfShapeCoords);
				listOfShapeCoords = covertShapeCoords(shapeCoordsArray,
						numOfShapeCoords);
			}
			// A list is always set, empty when the header declares no points.
			segment.setListOfShapeCoords(listOfShapeCoords);
			listOfWScheme.add(segment);
			out_offset += protPtsWalkSegment.getBlockSize();
		}

		return listOfWScheme;
	}

	/**
	 * Each change segment is a 32-byte header followed by three sections in fixed order: path
	 * records, station records and shape points. Their sizes are differences of the header's
	 * path-list, station-list and shape-coordinate offsets and the block size. An exception in any
	 * segment stops the loop and returns the segments already parsed.
	 */
	private static List<CldChangeSegment> covertChangeSegment(
			byte[] in_byteData, int numOfSegment) {
		List<CldChangeSegment> listOfCScheme = new ArrayList<CldChangeSegment>();
		int out_offset = 0;
		int in_offset;
		for (int i = 0; i < numOfSegment; i++) {
			in_offset = out_offset;
			try {
				ProtPtsSchemeSegment protPtsSchemeSegment = new ProtPtsSchemeSegment();
				protPtsSchemeSegment.setData(in_byteData, in_offset);
				in_offset += 32;

				CldChangeSegment segment = new CldChangeSegment(
						protPtsSchemeSegment.getDistance(),
						protPtsSchemeSegment.getNumOfPath(),
						protPtsSchemeSegment.getNumOfShapeCoords(),
						protPtsSchemeSegment.getNumOfPassStation(),
						protPtsSchemeSegment.getTime());
				int numOfSegPath = protPtsSchemeSegment.getNumOfPath();
				List<CldSegPath> listOfSegPath = new ArrayList<CldSegPath>();
				if (numOfSegPath > 0) {
					int sizeOfSegPath = protPtsSchemeSegment
							.getStationListOffset() - protPtsSchemeSegment
							.getPathListOffset();
					byte[] segArray = copyBytes(in_byteData, in_offset,
							sizeOfSegPath);
					listOfSegPath = covertSegPath(segArray, numOfSegPath);
					in_offset += sizeOfSegPath;

				}
				// The first path record supplies the segment's own ID, name and type, so the order
				// of path records in the block matters.
				if (listOfSegPath != null && listOfSegPath.size() > 0) {
					if (listOfSegPath.get(0) != null) {
						segment.setPathID(listOfSegPath.get(0).getPathID());
						segment.setPathName(listOfSegPath.get(0).getPathName());
						segment.setType(listOfSegPath.get(0).getType());
					}
				}

				segment.setListOfSegPath(listOfSegPath);

				List<CldStation> listOfStation = new ArrayList<CldStation>();
				int numOfPassStation = protPtsSchemeSegment
						.getNumOfPassStation();
				// A section whose count is zero is not skipped over, so the next section is read
				// from the current position.
				if (numOfPassStation > 0) {
					int sizeOfPassStation = protPtsSchemeSegment
							.getShapeCoordsOffset() - protPtsSchemeSegment
							.getStationListOffset();
					byte[] stationArray = copyBytes(in_byteData, in_offset,
							sizeOfPassStation);
					listOfStation = covertStation(stationArray,
							numOfPassStation);
					in_offset += sizeOfPassStation;
				}

				segment.setListOfStation(listOfStation);

				List<CldShapeCoords> listOfShapeCoords = new ArrayList<CldShapeCoords>();
				int numOfShapeCoords = protPtsSchemeSegment
						.getNumOfShapeCoords();
				if (numOfShapeCoords > 0) {
					int sizeOfShapeCoords = protPtsSchemeSegment
							.getBlockSize() - protPtsSchemeSegment
							.getShapeCoordsOffset();
					byte[] shapeCoordsArray = copyBytes(in_byteData, in_offset,
							sizeOfShapeCoords);
					listOfShapeCoords = covertShapeCoords(shapeCoordsArray,
							numOfShapeCoords);
				}
				segment.setListOfShapeCoords(listOfShapeCoords);

				// Advancing by block size lets the next segment start correctly even if trailing
				// bytes were not consumed.
				out_offset += protPtsSchemeSegment.getBlockSize();
				listOfCScheme.add(segment);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}

		}
		return listOfCScheme;
	}

	/**
	 * Each path record is a 20-byte header immediately followed by lenOfName name bytes. Anything
	 * after the name up to the block size is skipped when out_offset advances by getBlockSize.
	 * Example: block size 40 and name length 12 read the name from bytes 20 to 31 and the next
	 * record at 40.
	 */
	private static List<CldSegPath> covertSegPath(byte[] in_byteData,
			int numOfSegment) {
		List<CldSegPath> listOfSegPaths = new ArrayList<CldSegPath>();
		int out_offset = 0;
		int in_offset;
		for (int i = 0; i < numOfSegment; i++) {
			in_offset = out_offset;
			try {
				// 路段头，20字节
				ProtPtsSegPath protPtsSegPath = new ProtPtsSegPath();
				protPtsSegPath.setData(in_byteData, in_offset);
				in_offset += 20;

				CldSegPath cldSegPath = new CldSegPath(
						protPtsSegPath.getPathID(), protPtsSegPath.getType(),
						protPtsSegPath.getsTime(), protPtsSegPath.geteTime());
				int sizeOfName = (int) protPtsSegPath.getLenOfName();
				byte[] pathName = copyBytes(in_byteData, in_offset, sizeOfName);

				String name = CldDataUtils.bytes2UnicodeString(pathName);
				cldSegPath.setPathName(name);
				CldLog.d("ols", "pathName:" + name);
				out_offset += protPtsSegPath.getBlockSize();
				listOfSegPaths.add(cldSegPath);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}

		}

		return listOfSegPaths;
	}

	/**
	 * Same layout as covertSegPath but with a 24-byte header. The count arrives as a long from the
	 * station header, and a parse error stops the loop, keeping the records read so far.
	 */
	private static List<CldPassPath> covertPassPath(byte[] in_byteData,
			long numOfSegment) {
		int out_offset = 0;
		int in_offset;
		List<CldPassPath> listOfPassPath = new ArrayList<CldPassPath>();
		for (int i = 0; i < numOfSegment; i++) {
			in_offset = out_offset;
			try {

				ProtPtsPassPath protPtsPassPath = new ProtPtsPassPath();
				protPtsPassPath.setData(in_byteData, in_offset);
				in_offset += 24;

				CldPassPath cldPassPath = new CldPassPath(
						protPtsPassPath.getPathID(),
						protPtsPassPath.getsTime(),
						protPtsPassPath.geteTime(),
						protPtsPassPath.getNumOfStation(),
						protPtsPassPath.getDistance());
				int sizeOfName = (int) protPtsPassPath.getLenOfName();
				byte[] nameArray = copyBytes(in_byteData, in_offset,
						sizeOfName);
				String pathName = CldDataUtils.bytes2UnicodeString(nameArray);
				cldPassPath.setPathName(pathName);

				out_offset += protPtsPassPath.getBlockSize();
				listOfPassPath.add(cldPassPath);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}

		}

		return listOfPassPath;
	}

	/**
	 * Station records use no fixed header length here: the name is read at getNameOffset from the
	 * record start, and pass-path records are taken to begin right after the name. Example: name
	 * offset 28 and name length 10 put the pass paths at byte 38, running for blockSize minus
	 * passPathOffset bytes. This parser serves change segments, path details and the
	 * nearby-station response alike.
	 */
	private static List<CldStation> covertStation(byte[] in_byteData,
			int numOfSegment) {
		List<CldStation> listOfStation = new ArrayList<CldStation>();
		int out_offset = 0;
		int in_offset;
		for (int i = 0; i < numOfSegment; i++) {
			in_offset = out_offset;
			try {
				ProtPtsStation protPtsStation = new ProtPtsStation();
				protPtsStation.setData(in_byteData, in_offset);
				CldStation cldStation = new CldStation(protPtsStation.getX(),
						protPtsStation.getY(), protPtsStation.getID(),
						protPtsStation.getType(),
						protPtsStation.getNumOfPassPath());

				int sizeOfName = (int) protPtsStation.getLenOfName();
				// The name offset is relative to the record start, which in_offset still holds at
				// this point.
				in_offset += protPtsStation.getNameOffset();
				byte[] nameArray = copyBytes(in_byteData, in_offset,
						sizeOfName);

				String name = CldDataUtils.bytes2UnicodeString(nameArray);
				cldStation.setName(name);
				in_offset += protPtsStation.getLenOfName();

				int numOfPassPath = protPtsStation.getNumOfPassPath();
				List<CldPassPath> listOfPassPath = new ArrayList<CldPassPath>();
				if (numOfPassPath > 0) {
					int sizeOfPassPath = protPtsStation.getBlockSize() - protPtsStation
							.getPassPathOffset();
					byte[] passPathArray = copyBytes(in_byteData, in_offset,
							sizeOfPassPath);
					listOfPassPath = covertPassPath(passPathArray,
							numOfPassPath);
				}
				cldStation.setListOfPassPath(listOfPassPath);

				out_offset += protPtsStation.getBlockSize();
				listOfStation.add(cldStation);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}

		}
		return listOfStation;
	}

	/**
	 * Points are fixed 8-byte records with no per-record block size, so n points use exactly 8·n
	 * bytes from offset 0. For example, 3 points are read at offsets 0, 8 and 16.
	 */
	private static List<CldShapeCoords> covertShapeCoords(byte[] in_byteData,
			int numOfShapeCoords) {

		int in_offset = 0;
		List<CldShapeCoords> listOfShapeCoords = new ArrayList<CldShapeCoords>();
		for (int i = 0; i < numOfShapeCoords; i++) {
			ProtShapeCoord protShapeCoord = new ProtShapeCoord();
			protShapeCoord.setData(in_byteData, in_offset);
			CldShapeCoords shapeCoord = new CldShapeCoords(
					protShapeCoord.getLx(), protShapeCoord.getLy());
			listOfShapeCoords.add(shapeCoord);
			in_offset += 8;
		}

		return listOfShapeCoords;
	}

	/**
	 * The bound is written as offset > src.length - size so that offset + size cannot overflow
	 * int. Example: length 100, offset 90 and size 20 give 90 > 80 and throw, while size 0 at
	 * offset 100 returns an empty array. A negative size, as from header offsets in the wrong
	 * order, also throws, and the callers' catch blocks turn this into a truncated or empty list.
	 */
	private static byte[] copyBytes(byte[] src, int offset, int size) {
		if (size < 0 || offset < 0 || offset > src.length - size) {
			throw new IndexOutOfBoundsException("size " + size + " at offset "
					+ offset + " exceeds length " + src.length);
		}
		byte[] dst = new byte[size];
		System.arraycopy(src, offset, dst, 0, size);
		return dst;
	}

	/**
	 * Unwraps the same envelope as covertRoutPlan, with the same status, size and empty-payload
	 * early returns, and decodes the payload as path-detail records.
	 */
	public static List<CldPathInfo> covertPathInfoList(byte[] in_byteData,
			CldKReturn errRes) {
		int in_offset = 0;
		List<CldPathInfo> listOfPathInfo = new ArrayList<CldPathInfo>();
		if (null == in_byteData) {
			return listOfPathInfo;
		}
		try {
			// umsa头
			ProtUmsaHeader umsaHeader = new ProtUmsaHeader();
			umsaHeader.SetData(in_byteData, in_offset);
			in_offset += 64;
			errRes.errCode = umsaHeader.getiRetStatus();
			if (errRes.errCode != 0) {
				return listOfPathInfo;
			}
			if (in_offset >= umsaHeader.getUlSize()) {
				return listOfPathInfo;
			}
			// datak头
			ProtUmsaDataHeader umsaDataHeader = new ProtUmsaDataHeader();
			umsaDataHeader.setData(in_byteData, in_offset);
			in_offset += 16;

			// 业务k头

			ProtUmsaBussDataHeader bussDataHeader = new ProtUmsaBussDataHeader();
			bussDataHeader.setData(in_byteData, in_offset);
			in_offset += 12;

			int sizeOfBussData = (int) bussDataHeader.getUlSize();
			if (sizeOfBussData == 0) {
				return listOfPathInfo;
			}

			// 压缩标志
			int uiCompress = bussDataHeader.getUiCompress();

			byte[] bussByteArray = copyBytes(in_byteData, in_offset,
					sizeOfBussData);

			if (uiCompress == 1) {
				byte[] bussByteData = ZLibUtils.decompress(bussByteArray);
				listOfPathInfo = covertPathInfo(bussByteData,
						umsaDataHeader.getUiCount());
			} else {
				listOfPathInfo = covertPathInfo(bussByteArray,
						umsaDataHeader.getUiCount());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listOfPathInfo;
	}

	/**
	 * Each path record has a 40-byte header followed by the name, the stations and the shape
	 * points. The name bytes copied number stationsOffset minus pathNameOffset. The station and
	 * shape setters are only called when their counts are positive.
	 */
	private static List<CldPathInfo> covertPathInfo(byte[] in_byteData,
			int numOfPath) {
		List<CldPathInfo> listOfPathInfo = new ArrayList<CldPathInfo>();
		int out_offset = 0;
		int in_offset;
		for (int i = 0; i < numOfPath; i++) {
			in_offset = out_offset;
			try {
				ProtPathInfo protPathInfo = new ProtPathInfo();
				protPathInfo.setData(in_byteData, in_offset);
				in_offset += 40;

				CldPathInfo cldPathInfo = new CldPathInfo(
						protPathInfo.getPathID(), protPathInfo.getType(),
						protPathInfo.getInternalTime(),
						protPathInfo.getPrice(), protPathInfo.getDistance(),
						protPathInfo.getsTime(), protPathInfo.geteTime(),
						protPathInfo.getNumOfStation());

				int sizeOfName = protPathInfo.getStationsOffset() - protPathInfo
						.getPathNameOffset();
				byte[] nameArray = copyBytes(in_byteData, in_offset,
						sizeOfName);
				// Repositions from the record start, so the station section begins 40 + lenOfName
				// bytes in whatever number of name bytes was copied. For example, lenOfName 12
				// puts the stations at byte 52.
				in_offset = out_offset + (protPathInfo.getLenOfName() + 40);
				String name = CldDataUtils.bytes2UnicodeString(nameArray);
				cldPathInfo.setPathName(name);

				int numOfStation = protPathInfo.getNumOfStation();
				if (numOfStation > 0) {
					int sizeOfStation = protPathInfo
							.getShapeCoordsOffset() - protPathInfo
							.getStationsOffset();
					byte[] stationArray = copyBytes(in_byteData, in_offset,
							sizeOfStation);
					List<CldStation> listOfStation = covertStation(
							stationArray, numOfStation);
					cldPathInfo.setListOfStations(listOfStation);
					in_offset += sizeOfStation;
				}

				int numOfShapeCoords = protPathInfo.getNumOfShapeCoords();
				if (numOfShapeCoords > 0) {
					int sizeOfShape = protPathInfo.getBlockSize() - protPathInfo
							.getShapeCoordsOffset();
					byte[] shapeArray = copyBytes(in_byteData, in_offset,
							sizeOfShape);
					List<CldShapeCoords> listOfShapeCoords = covertShapeCoords(
							shapeArray, numOfShapeCoords);
					cldPathInfo.setListOfShapeCoords(listOfShapeCoords);
					in_offset += sizeOfShape;
				}

				// The block size moves to the next path even if the inner sections do not fill the
				// block.
				out_offset += protPathInfo.getBlockSize();
				listOfPathInfo.add(cldPathInfo);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}

		return listOfPathInfo;
	}

	/**
	 * Unwraps the same envelope and treats the payload as a flat run of uiCount station records,
	 * each parsed with its pass paths by covertStation.
	 */
	public static List<CldStation> covertNearStation(byte[] in_byteData,
			CldKReturn errRes) {
		int in_offset = 0;
		List<CldStation> listOfStation = new ArrayList<CldStation>();
		if (null == in_byteData) {
			return listOfStation;
		}
		try {
			// umsa头
			ProtUmsaHeader umsaHeader = new ProtUmsaHeader();
			umsaHeader.SetData(in_byteData, in_offset);
			in_offset += 64;
			errRes.errCode = umsaHeader.getiRetStatus();
			if (errRes.errCode != 0) {
				return listOfStation;
			}
			if (in_offset >= umsaHeader.getUlSize()) {
				return listOfStation;
			}
			// datak头
			ProtUmsaDataHeader umsaDataHeader = new ProtUmsaDataHeader();
			umsaDataHeader.setData(in_byteData, in_offset);
			in_offset += 16;

			// 业务k头

			ProtUmsaBussDataHeader bussDataHeader = new ProtUmsaBussDataHeader();
			bussDataHeader.setData(in_byteData, in_offset);
			in_offset += 12;

			int sizeOfBussData = (int) bussDataHeader.getUlSize();
			if (sizeOfBussData == 0) {
				return listOfStation;
			}

			// 压缩标志
			int uiCompress = bussDataHeader.getUiCompress();

			byte[] bussByteArray = copyBytes(in_byteData, in_offset,
					sizeOfBussData);

			if (uiCompress == 1) {
				byte[] bussByteData = ZLibUtils.decompress(bussByteArray);
				listOfStation = covertStation(bussByteData,
						umsaDataHeader.getUiCount());
			} else {
				listOfStation = covertStation(bussByteArray,
						umsaDataHeader.getUiCount());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listOfStation;
	}

}
