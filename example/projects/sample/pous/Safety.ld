<?xml version="1.0" encoding="UTF-8"?>
<lld:LadderDiagram xmi:version="2.0" xmlns:xmi="http://www.omg.org/XMI" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xmlns:lld="http://www.dravera.com/pas/iec1131/gui/editor/ld/model/lld">
  <rungs number="1">
    <label/>
    <elements xsi:type="lld:PowerRail" id="e301">
      <outputSockets inputs="//@rungs.0/@elements.1/@inputSockets.0"/>
    </elements>
    <elements xsi:type="lld:NegatedContact" id="e302">
      <inputSockets outputs="//@rungs.0/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.0/@elements.2/@inputSockets.0 //@rungs.0/@elements.3/@inputSockets.0"/>
      <varName name="EStop"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e303">
      <inputSockets outputs="//@rungs.0/@elements.1/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.0/@elements.4/@inputSockets.0"/>
      <varName name="DoorClosed"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e304">
      <inputSockets outputs="//@rungs.0/@elements.1/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.0/@elements.4/@inputSockets.0"/>
      <varName name="KeySwitch"/>
    </elements>
    <elements xsi:type="lld:NormalCoil" id="e305">
      <inputSockets outputs="//@rungs.0/@elements.2/@outputSockets.0 //@rungs.0/@elements.3/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.0/@elements.5/@inputSockets.0"/>
      <varName name="Enable"/>
    </elements>
    <elements xsi:type="lld:NormalCoil" id="e306">
      <inputSockets outputs="//@rungs.0/@elements.4/@outputSockets.0"/>
      <outputSockets/>
      <varName name="Lamp"/>
    </elements>
  </rungs>
  <rungs number="2">
    <label/>
    <elements xsi:type="lld:PowerRail" id="e307">
      <outputSockets inputs="//@rungs.1/@elements.1/@inputSockets.0"/>
    </elements>
    <elements xsi:type="lld:GTContact" id="e308">
      <inputSockets outputs="//@rungs.1/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.1/@elements.2/@inputSockets.0"/>
      <firstVar name="Speed"/>
      <secondVar name="MaxSpeed"/>
    </elements>
    <elements xsi:type="lld:SetCoil" id="e309">
      <inputSockets outputs="//@rungs.1/@elements.1/@outputSockets.0"/>
      <outputSockets/>
      <varName name="Overspeed"/>
    </elements>
  </rungs>
  <rungs number="3">
    <label/>
    <elements xsi:type="lld:PowerRail" id="e310">
      <outputSockets inputs="//@rungs.2/@elements.1/@inputSockets.0"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e311">
      <inputSockets outputs="//@rungs.2/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.2/@elements.2/@inputSockets.0 //@rungs.2/@elements.3/@inputSockets.0"/>
      <varName name="Reset"/>
    </elements>
    <elements xsi:type="lld:ResetCoil" id="e312">
      <inputSockets outputs="//@rungs.2/@elements.1/@outputSockets.0"/>
      <outputSockets/>
      <varName name="Overspeed"/>
    </elements>
    <elements xsi:type="lld:NegatedContact" id="e313">
      <inputSockets outputs="//@rungs.2/@elements.1/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.2/@elements.4/@inputSockets.0"/>
      <varName name="Enable"/>
    </elements>
    <elements xsi:type="lld:Jmp" id="e314">
      <inputSockets outputs="//@rungs.2/@elements.3/@outputSockets.0"/>
      <outputSockets/>
      <label name="Done"/>
    </elements>
  </rungs>
  <rungs number="4">
    <label/>
    <elements xsi:type="lld:PowerRail" id="e315">
      <outputSockets inputs="//@rungs.3/@elements.1/@inputSockets.0"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e316">
      <inputSockets outputs="//@rungs.3/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.3/@elements.2/@inputSockets.0"/>
      <varName name="Overspeed"/>
    </elements>
    <elements xsi:type="lld:NormalCoil" id="e317">
      <inputSockets outputs="//@rungs.3/@elements.1/@outputSockets.0"/>
      <outputSockets/>
      <varName name="Trip"/>
    </elements>
  </rungs>
  <rungs number="5">
    <label name="Done"/>
    <elements xsi:type="lld:PowerRail" id="e318">
      <outputSockets inputs="//@rungs.4/@elements.1/@inputSockets.0 //@rungs.4/@elements.3/@inputSockets.0"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e319">
      <inputSockets outputs="//@rungs.4/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.4/@elements.2/@inputSockets.0"/>
      <varName name="Enable"/>
    </elements>
    <elements xsi:type="lld:NegatedContact" id="e320">
      <inputSockets outputs="//@rungs.4/@elements.1/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.4/@elements.4/@inputSockets.0"/>
      <varName name="Overspeed"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e321">
      <inputSockets outputs="//@rungs.4/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.4/@elements.4/@inputSockets.0"/>
      <varName name="KeySwitch"/>
    </elements>
    <elements xsi:type="lld:NormalCoil" id="e322">
      <inputSockets outputs="//@rungs.4/@elements.2/@outputSockets.0 //@rungs.4/@elements.3/@outputSockets.0"/>
      <outputSockets/>
      <varName name="Run"/>
    </elements>
  </rungs>
</lld:LadderDiagram>
