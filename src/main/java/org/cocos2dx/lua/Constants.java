/*
 * Integer codes 0 through 7 naming event kinds: account registration, recharge, reward, point
 * spending, item use, mission, custom event and memory check. Values are distinct and consecutive.
 */
package org.cocos2dx.lua;

public class Constants {

    /**
     * 注册账户
     */
    public static final int TD_REGISTER_ACCOUNT = 0;
    /**
     * 充值
     */
    public static final int TD_RECHARGE = 1;
    /**
     *奖励
     */
    public static final int TD_REWARD = 2;
    /**
     * 消费积分
     */
    public static final int TD_CONSUMPOINT = 3;
    /**
     * 使用道具
     */
    public static final int TD_USEPROPS = 4;
    /**
     * 任务
     */
    public static final int TD_MISSION = 5;
    /**
     * 自定义事件
     */
    public static final int TD_CUSTOMEVENT = 6;
    /**
     * 内存使用情况
     */
    public static final int TD_CHECK_MEM = 7;
}
