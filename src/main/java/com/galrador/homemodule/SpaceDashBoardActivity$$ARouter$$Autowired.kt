/*
 * Copies launch extras into a SpaceDashBoardActivity, keeping a field's current value whenever its
 * extra is absent.
 */
package com.galrador.homemodule

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.Router

/**
 * 参数注入类，按类名被查找
 */
class `SpaceDashBoardActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = Router.getInstance().navigation(SerializationService::class.java)

        // A target of any other type fails with IllegalStateException rather than being skipped.
        val substitute = target as? SpaceDashBoardActivity
            ?: throw IllegalStateException("The target that needs to be injected must be SpaceDashBoardActivity, please check your code!")

        // The string fields change only when the key exists and holds a non-null string, so a
        // missing extra keeps the value set earlier in initData.
        substitute.intent?.extras?.let { extras ->
            if (extras.containsKey("space_id")) {
                extras.getString("space_id")?.let {
                    substitute.spaceId = it
                }
            }
        }

        // getInt, with the current value as its default, leaves currentIndex unchanged when
        // curIndex is missing; has_electricity_fee below follows the same rule.
        substitute.intent?.extras?.let { extras ->
            substitute.currentIndex =
                extras.getInt("curIndex", substitute.currentIndex)
        }

        substitute.intent?.extras?.let { extras ->
            if (extras.containsKey("space_time_zone_id")) {
                extras.getString("space_time_zone_id")?.let {
                    substitute.spaceTimeZoneId = it
                }
            }
        }

        substitute.intent?.extras?.let { extras ->
            substitute.hasElectricityFee =
                extras.getBoolean("has_electricity_fee", substitute.hasElectricityFee)
        }
    }
}
