package mt.protect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解来对某个类、方法的执行进行保护
 * 当前支持 dex2c 标志来将代码转成c代码
 * */

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface MTProtect {
	// Set to true to have the marked class or method converted to C code.
	boolean dex2c() default false;
}
