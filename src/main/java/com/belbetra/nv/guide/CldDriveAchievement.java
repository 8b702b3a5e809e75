/*
 * Holds one shared set of drive statistics reached through getInstance. The synchronized accessors
 * record over-speed and line-crossing counts, distance, time, a running GPS speed mean and a peak
 * speed. resetParams zeroes all of them so a new drive can start.
 */
package com.belbetra.nv.guide;

public class CldDriveAchievement {
	public static CldDriveAchievement cldDriveAchievement ;
	private int numOfOverSpeed = 0; // 超速次数
	private int numOfYaWing = 0; // 压线次数
	private float driveDistance = 0; // 行走距离
	private int driveTime = 0; // 持续时间
	private float speedAverage = 0; // 平均时速
	private double speedTotal = 0;
	private int speedNum = 0;
	private float highSpeed = 0; // 最高时速

	public static CldDriveAchievement getInstance() {
		if (cldDriveAchievement == null) {
			cldDriveAchievement = new CldDriveAchievement();
		}
		return cldDriveAchievement ;
	}

	public synchronized int getNumOfOverSpeed() {
		return numOfOverSpeed;
	}

	public synchronized void setNumOfOverSpeed(int numOfOverSpeed) {
		this.numOfOverSpeed = numOfOverSpeed;
	}

	public synchronized int getNumOfYaWing() {
		return numOfYaWing;
	}

	public synchronized void setNumOfYaWing(int numOfYaWing) {
		this.numOfYaWing = numOfYaWing;
	}

	/**
	 * Adds 50 to the stored distance and then truncates, so 1234.7 gives 1284.
	 * getDriveDistanceInner returns the raw value.
	 */
	public synchronized int getDriveDistance() {
		return (int) (driveDistance + 50);
	}

	public synchronized float getDriveDistanceInner() {
		return driveDistance;
	}

	public synchronized void setDriveDistance(float driveDistance) {
		this.driveDistance = driveDistance;
	}

	public synchronized int getDriveTime() {
		return driveTime;
	}

	public synchronized void setDriveTime(int driveTime) {
		this.driveTime = driveTime;
	}

	/**
	 * Uses distance × 3.6 / time when that is below the stored peak; for example, 9000 over 1800
	 * gives 18. Otherwise it keeps the GPS mean. Any result under 5 becomes half the peak.
	 */
	public synchronized float getSpeedAverage() {
		float result = speedAverage;
		if (driveTime > 0&&driveDistance>0) {
			float av = driveDistance * 3.6f / driveTime;
			if (av < highSpeed) {
				result=av;
			}
		}
		if(result<5){//低速限制
			result=highSpeed/2;
		}
		return result;
	}
	/*
	 * 返回累计的平均 GPS 速度
	 */
	public synchronized float getGPSSpeed() {
		return speedAverage;
	}

	public synchronized void setSpeedAverage(float speedAverage) {
		// The first 10000 samples give a plain mean. After that, each sample replaces one mean's
		// worth of the total: with mean 50, total 500000 and sample 60, the mean becomes 50.001.
		if (speedNum < 10000) {
			speedTotal += speedAverage;
			speedNum++;
		} else {
			speedTotal += (speedAverage - this.speedAverage); // 不能过大
		}
		this.speedAverage = (float) (speedTotal / speedNum); 
	}

	public synchronized float getHighSpeed() {
		// Reading this value also raises the peak to 1.2 times the mean when the mean exceeds it.
		// For example, a mean of 50 and a peak of 40 give 60.
		if (highSpeed < speedAverage) {
			highSpeed = (float) (speedAverage*1.2);
		}
		return highSpeed;
	}

	public synchronized void setHighSpeed(float highSpeed) {
		if (highSpeed <= 0 || highSpeed >= 500)
			return;
		this.highSpeed = highSpeed;
	}

	public void resetParams() {
		numOfOverSpeed = 0; // 超速次数
		numOfYaWing = 0; // 压线次数
		driveDistance = 0; // 行走距离
		driveTime = 0; // 持续时间
		speedAverage = 0; // 平均时速
		speedTotal = 0;
		speedNum = 0;
		highSpeed = 0; // 最高时速
	}
}
