package mobi.quadelia.sdk;

/**
 * Base for asynchronous callbacks: subclasses implement callback, while destroy only sets the
 * public isDestroy flag, which isDestroy() reads back.
 */
public abstract class J7CallbackListener {
	public boolean isDestroy = false;
					/**
					 * 
					 * @param what 异步消息代码
					 * @param obj
					 */
					public abstract void callback(int what, Object obj);
					/**
					 * 清除listener
					 */
					public void destroy() {
						this.isDestroy = true;
					}
					
					public boolean isDestroy(){
						return this.isDestroy;
					}	
}
