/*
 * Builds list items for circuit current and switch settings, and writes the user's circuit edits
 * back through CircuitManager. The two bean builders wrap every circuit from circuitsForBeans with
 * a type code that depends on whether it spans more than one phase. The option builders produce
 * fixed choice lists with the current value marked. syncCircuitSelection merges edited beans into
 * the stored circuits before saving them.
 */
package com.galrador.pd303.viewmodel

import android.app.Application

import com.galrador.base.BaseLifeViewModel
import com.galrador.pd303.bean.CircuitInfo
import com.galrador.pd303.bean.SelectItemBean
import com.galrador.pd303.bean.SplitPhaseCircuitMultiBean

import circuit.CircuitManager

class ElectricCurrentViewModel(application: Application) : BaseLifeViewModel(application) {
    fun buildMultiPhaseBeans(): List<SplitPhaseCircuitMultiBean> {
        val circuitInfoList = CircuitManager.circuitsForBeans()
        val result = mutableListOf<SplitPhaseCircuitMultiBean>()
        circuitInfoList.forEach {
            // Circuits with more than one phase get type 3 and others 2; the single-phase builder
            // uses 1 and 0 for the same split.
            val type = if (it.phaseArray.size > 1) 3 else 2
            val bean = SplitPhaseCircuitMultiBean(type, it)
            result.add(bean)
        }
        return result
    }

    fun buildSinglePhaseBeans(): List<SplitPhaseCircuitMultiBean> {
        val circuitInfoList = CircuitManager.circuitsForBeans()
        val result = mutableListOf<SplitPhaseCircuitMultiBean>()
        circuitInfoList.forEach {
            val type = if (it.phaseArray.size > 1) 1 else 0
            val bean = SplitPhaseCircuitMultiBean(type, it)
            result.add(bean)
        }
        return result
    }

    fun buildCurrentOptions(current: Int): List<SelectItemBean> {
        val list = mutableListOf<SelectItemBean>()

        // Fixed steps from 10 A to 60 A; a current outside this set leaves every option
        // unselected.
        SelectItemBean("10A", 10, current == 10).also { list.add(it) }
        SelectItemBean("15A", 15, current == 15).also { list.add(it) }
        SelectItemBean("20A", 20, current == 20).also { list.add(it) }
        SelectItemBean("30A", 30, current == 30).also { list.add(it) }
        SelectItemBean("40A", 40, current == 40).also { list.add(it) }
        SelectItemBean("50A", 50, current == 50).also { list.add(it) }
        SelectItemBean("60A", 60, current == 60).also { list.add(it) }

        return list
    }

    fun buildSwitchOptions(current: String): List<SelectItemBean> {
        val list = mutableListOf<SelectItemBean>()
        // ON carries value 0 and OFF value 1; the match is exact and case-sensitive.
        SelectItemBean("ON", 0, current == "ON").also { list.add(it) }
        SelectItemBean("OFF", 1, current == "OFF").also { list.add(it) }
        return list
    }

    /**
     * Copies current, name and icon from each edited bean onto the stored circuit with the same
     * id, and gives split-phase circuits their partner's values. Output order follows
     * currentCircuits, not data. Stored circuits that match no bean and are not split-phase are
     * left out of the saved list, and empty data saves an empty list.
     */
    fun syncCircuitSelection(data: List<SplitPhaseCircuitMultiBean>) {
        val val2DataTemp = if (data.size > 1) {
            data.sortedWith(compareBy<SplitPhaseCircuitMultiBean> { it.circuit.circuitId })
        } else {
            data
        }

        val resultCircuits = mutableListOf<CircuitInfo>()
        // The ArrayList constructor copies references, so the edits below change the CircuitInfo
        // objects that currentCircuits returned.
        val existingCircuits = ArrayList(CircuitManager.currentCircuits()).toMutableList()

        existingCircuits.forEach { existingCircuit ->
            for (selectedBean in val2DataTemp) {
                val selectedCircuit = selectedBean.circuit
                if (existingCircuit.circuitId == selectedCircuit.circuitId) {
                    existingCircuit.circuitCurrent = selectedCircuit.circuitCurrent
                    existingCircuit.circuitName = selectedCircuit.circuitName
                    existingCircuit.circuitIcon = selectedCircuit.circuitIcon
                    resultCircuits.add(existingCircuit)
                    return@forEach
                }
                // A split-phase circuit takes its settings from its paired circuit
                if (existingCircuit.bySplitPhase &&
                    val2DataTemp.none { it.circuit.circuitId == existingCircuit.circuitId }
                ) {
                    // This runs only when no bean has this circuit's id. The partner's values are new
                    // only if the partner came earlier in existingCircuits. For example, with
                    // circuit 1 edited and split circuit 2 paired to it, circuit 1 is updated
                    // first and circuit 2 then copies its new values.
                    val splitCircuitId = existingCircuit.bySplitPhaseOtherId
                    for (circuit in existingCircuits) {
                        if (circuit.circuitId == splitCircuitId) {
                            existingCircuit.circuitCurrent = circuit.circuitCurrent
                            existingCircuit.circuitCurrent = circuit.circuitCurrent
                            existingCircuit.circuitName = circuit.circuitName
                            existingCircuit.circuitIcon = circuit.circuitIcon
                            resultCircuits.add(existingCircuit)
                            return@forEach
                        }
                    }
                }

            }
        }

        // Saves only the circuits collected above.
        CircuitManager.saveCircuits(resultCircuits)
    }

}
