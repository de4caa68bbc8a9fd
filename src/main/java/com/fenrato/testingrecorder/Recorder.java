/*
 * Recording session lifecycle: start with settings, pause, resume, then stop with a URL.
 */
package com.fenrato.testingrecorder;

public interface Recorder
{
  public void start(String recorderSettings);
  
  public void pause();
  
  public void resume();
  
  public void stop(String postUrl);
}
