/*
 * Holds the data-binding id constants, where _all is id 0.
 */
package com.example.qianghe.medicalby;

//DataBinding中自动生成的BR类文件
public class BR {
  public static final int _all = 0;
}
