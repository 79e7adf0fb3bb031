/*
 * Measures wall-clock milliseconds between Start and Stop and prints the elapsed time, labelled
 * with a caller-given method name.
 */
package com.zenbelio.utils;

public class CSpeedTest {
	private long m_nStartTime = 0;
	private long m_nStopTime;
	public void Start(){
		m_nStartTime = System.currentTimeMillis();
	}
	public void Stop(){
		m_nStopTime = System.currentTimeMillis();
	}
	public void PrintResults(String sMethod){
		String sRslt = 
		String.format("%s took %d (ms) to complete", sMethod, m_nStopTime - m_nStartTime);
		System.out.println(sRslt);
	}
}
