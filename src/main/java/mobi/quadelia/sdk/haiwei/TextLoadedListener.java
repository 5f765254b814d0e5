/*
 * Text-load callback whose textLoaded ignores the text and whose constructor stores nothing.
 */
package mobi.quadelia.sdk.haiwei;

import mobi.ixletro.image.TextCallback;

final class TextLoadedListener implements TextCallback
{
  TextLoadedListener(HaiWeiUtils utils)
  {
  }
  
  @Override
  public final void textLoaded(String text) {}
}
