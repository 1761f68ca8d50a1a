<?xml version="1.0" encoding="UTF-8"?>
<lld:LadderDiagram xmi:version="2.0" xmlns:xmi="http://www.omg.org/XMI" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xmlns:lld="http://www.dravera.com/pas/iec1131/gui/editor/ld/model/lld">
  <rungs number="1">
    <label/>
    <elements xsi:type="lld:PowerRail" id="e101">
      <outputSockets inputs="//@rungs.0/@elements.1/@inputSockets.0"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e102">
      <inputSockets outputs="//@rungs.0/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.0/@elements.2/@inputSockets.0 //@rungs.0/@elements.4/@inputSockets.0"/>
      <varName name="Enable"/>
    </elements>
    <elements xsi:type="lld:NegatedContact" id="e103">
      <inputSockets outputs="//@rungs.0/@elements.1/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.0/@elements.3/@inputSockets.0"/>
      <varName name="Overload"/>
    </elements>
    <elements xsi:type="lld:NormalCoil" id="e104">
      <inputSockets outputs="//@rungs.0/@elements.2/@outputSockets.0"/>
      <outputSockets/>
      <varName name="Pump"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e105">
      <inputSockets outputs="//@rungs.0/@elements.1/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.0/@elements.5/@inputSockets.0"/>
      <varName name="Level"/>
    </elements>
    <elements xsi:type="lld:NormalCoil" id="e106">
      <inputSockets outputs="//@rungs.0/@elements.4/@outputSockets.0"/>
      <outputSockets/>
      <varName name="Valve"/>
    </elements>
  </rungs>
  <rungs number="2">
    <label/>
    <elements xsi:type="lld:PowerRail" id="e107">
      <outputSockets inputs="//@rungs.1/@elements.1/@inputSockets.0 //@rungs.1/@elements.2/@inputSockets.0"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e108">
      <inputSockets outputs="//@rungs.1/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.1/@elements.3/@inputSockets.0 //@rungs.1/@elements.4/@inputSockets.0"/>
      <varName name="SensA"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e109">
      <inputSockets outputs="//@rungs.1/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.1/@elements.4/@inputSockets.0"/>
      <varName name="SensB"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e110">
      <inputSockets outputs="//@rungs.1/@elements.1/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.1/@elements.5/@inputSockets.0"/>
      <varName name="SensC"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e111">
      <inputSockets outputs="//@rungs.1/@elements.1/@outputSockets.0 //@rungs.1/@elements.2/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.1/@elements.5/@inputSockets.0"/>
      <varName name="SensD"/>
    </elements>
    <elements xsi:type="lld:NormalCoil" id="e112">
      <inputSockets outputs="//@rungs.1/@elements.3/@outputSockets.0 //@rungs.1/@elements.4/@outputSockets.0"/>
      <outputSockets/>
      <varName name="Ok"/>
    </elements>
  </rungs>
  <rungs number="3">
    <label/>
    <elements xsi:type="lld:PowerRail" id="e113">
      <outputSockets inputs="//@rungs.2/@elements.1/@inputSockets.0"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e114">
      <inputSockets outputs="//@rungs.2/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.2/@elements.2/@inputSockets.0"/>
      <varName name="Start"/>
    </elements>
    <elements xsi:type="lld:NamedCallSymbol" id="e115">
      <inputSockets outputs="//@rungs.2/@elements.1/@outputSockets.0"><socketIdentifier name="EN"/></inputSockets>
      <inputSockets outputs="//@rungs.2/@elements.3/@outputSockets.0"><socketIdentifier name="In"/></inputSockets>
      <outputSockets><socketIdentifier name="ENO"/></outputSockets>
      <outputSockets inputs="//@rungs.2/@elements.4/@inputSockets.0"><socketIdentifier name="Out"/></outputSockets>
      <varName name="Filter"/>
      <type name="Debounce"/>
    </elements>
    <elements xsi:type="lld:PrimeInput" id="e116">
      <outputSockets inputs="//@rungs.2/@elements.2/@inputSockets.1"/>
      <varName name="Start"/>
    </elements>
    <elements xsi:type="lld:PrimeOutput" id="e117">
      <inputSockets outputs="//@rungs.2/@elements.2/@outputSockets.1"/>
      <varName name="Clean"/>
    </elements>
  </rungs>
  <rungs number="4">
    <label name="Finish"/>
    <elements xsi:type="lld:PowerRail" id="e118">
      <outputSockets inputs="//@rungs.3/@elements.1/@inputSockets.0"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e119">
      <inputSockets outputs="//@rungs.3/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.3/@elements.2/@inputSockets.0"/>
      <varName name="Stop"/>
    </elements>
    <elements xsi:type="lld:ResetCoil" id="e120">
      <inputSockets outputs="//@rungs.3/@elements.1/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.3/@elements.3/@inputSockets.0"/>
      <varName name="Pump"/>
    </elements>
    <elements xsi:type="lld:Return" id="e121">
      <inputSockets outputs="//@rungs.3/@elements.2/@outputSockets.0"/>
      <outputSockets/>
    </elements>
  </rungs>
</lld:LadderDiagram>
