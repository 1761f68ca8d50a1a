<?xml version="1.0" encoding="UTF-8"?>
<lld:LadderDiagram xmi:version="2.0" xmlns:xmi="http://www.omg.org/XMI" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xmlns:lld="http://www.dravera.com/pas/iec1131/gui/editor/ld/model/lld">
  <rungs number="1">
    <label/>
    <elements xsi:type="lld:PowerRail" id="e1">
      <outputSockets inputs="//@rungs.0/@elements.1/@inputSockets.0 //@rungs.0/@elements.2/@inputSockets.0"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e2">
      <inputSockets outputs="//@rungs.0/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.0/@elements.3/@inputSockets.0"/>
      <varName name="StartBtn"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e3">
      <inputSockets outputs="//@rungs.0/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.0/@elements.3/@inputSockets.0"/>
      <varName name="Motor"/>
    </elements>
    <elements xsi:type="lld:NegatedContact" id="e4">
      <inputSockets outputs="//@rungs.0/@elements.1/@outputSockets.0 //@rungs.0/@elements.2/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.0/@elements.4/@inputSockets.0"/>
      <varName name="StopBtn"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e5">
      <inputSockets outputs="//@rungs.0/@elements.3/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.0/@elements.5/@inputSockets.0"/>
      <varName name="Guard"/>
    </elements>
    <elements xsi:type="lld:NormalCoil" id="e6">
      <inputSockets outputs="//@rungs.0/@elements.4/@outputSockets.0"/>
      <outputSockets/>
      <varName name="Motor"/>
    </elements>
  </rungs>
  <rungs number="2">
    <label/>
    <elements xsi:type="lld:PowerRail" id="e7">
      <outputSockets inputs="//@rungs.1/@elements.1/@inputSockets.0"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e8">
      <inputSockets outputs="//@rungs.1/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.1/@elements.2/@inputSockets.0"/>
      <varName name="Motor"/>
    </elements>
    <elements xsi:type="lld:CallSymbol" id="e9">
      <inputSockets outputs="//@rungs.1/@elements.1/@outputSockets.0">
        <socketIdentifier name="EN"/>
      </inputSockets>
      <inputSockets outputs="//@rungs.1/@elements.3/@outputSockets.0">
        <socketIdentifier name="IN1"/>
      </inputSockets>
      <inputSockets outputs="//@rungs.1/@elements.4/@outputSockets.0">
        <socketIdentifier name="IN2"/>
      </inputSockets>
      <outputSockets>
        <socketIdentifier name="ENO"/>
      </outputSockets>
      <outputSockets inputs="//@rungs.1/@elements.5/@inputSockets.0">
        <socketIdentifier name="ADD"/>
      </outputSockets>
      <type name="ADD"/>
    </elements>
    <elements xsi:type="lld:PrimeInput" id="e10">
      <outputSockets inputs="//@rungs.1/@elements.2/@inputSockets.1"/>
      <varName name="Count"/>
    </elements>
    <elements xsi:type="lld:PrimeInput" id="e11">
      <outputSockets inputs="//@rungs.1/@elements.2/@inputSockets.2"/>
      <varName name="1"/>
    </elements>
    <elements xsi:type="lld:PrimeOutput" id="e12">
      <inputSockets outputs="//@rungs.1/@elements.2/@outputSockets.1"/>
      <varName name="Count"/>
    </elements>
  </rungs>
  <rungs number="3">
    <label/>
    <elements xsi:type="lld:PowerRail" id="e13">
      <outputSockets inputs="//@rungs.2/@elements.1/@inputSockets.0"/>
    </elements>
    <elements xsi:type="lld:GEContact" id="e14">
      <inputSockets outputs="//@rungs.2/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.2/@elements.2/@inputSockets.0"/>
      <firstVar name="Count"/>
      <secondVar name="Limit"/>
    </elements>
    <elements xsi:type="lld:SetCoil" id="e15">
      <inputSockets outputs="//@rungs.2/@elements.1/@outputSockets.0"/>
      <outputSockets/>
      <varName name="Alarm"/>
    </elements>
  </rungs>
  <rungs number="4">
    <label/>
    <elements xsi:type="lld:PowerRail" id="e16">
      <outputSockets inputs="//@rungs.3/@elements.1/@inputSockets.0"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e17">
      <inputSockets outputs="//@rungs.3/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.3/@elements.2/@inputSockets.0"/>
      <varName name="ResetBtn"/>
    </elements>
    <elements xsi:type="lld:ResetCoil" id="e18">
      <inputSockets outputs="//@rungs.3/@elements.1/@outputSockets.0"/>
      <outputSockets/>
      <varName name="Alarm"/>
    </elements>
  </rungs>
  <rungs number="5">
    <label/>
    <elements xsi:type="lld:PowerRail" id="e19">
      <outputSockets inputs="//@rungs.4/@elements.1/@inputSockets.0"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e20">
      <inputSockets outputs="//@rungs.4/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.4/@elements.2/@inputSockets.0"/>
      <varName name="Alarm"/>
    </elements>
    <elements xsi:type="lld:Jmp" id="e21">
      <inputSockets outputs="//@rungs.4/@elements.1/@outputSockets.0"/>
      <label name="End"/>
    </elements>
  </rungs>
  <rungs number="6">
    <label/>
    <elements xsi:type="lld:PowerRail" id="e22">
      <outputSockets inputs="//@rungs.5/@elements.1/@inputSockets.0"/>
    </elements>
    <elements xsi:type="lld:NormalContact" id="e23">
      <inputSockets outputs="//@rungs.5/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.5/@elements.2/@inputSockets.0"/>
      <varName name="Motor"/>
    </elements>
    <elements xsi:type="lld:NormalCoil" id="e24">
      <inputSockets outputs="//@rungs.5/@elements.1/@outputSockets.0"/>
      <outputSockets/>
      <varName name="Lamp"/>
    </elements>
  </rungs>
  <rungs number="7">
    <label name="End"/>
    <elements xsi:type="lld:PowerRail" id="e25">
      <outputSockets inputs="//@rungs.6/@elements.1/@inputSockets.0"/>
    </elements>
    <elements xsi:type="lld:NegatedContact" id="e26">
      <inputSockets outputs="//@rungs.6/@elements.0/@outputSockets.0"/>
      <outputSockets inputs="//@rungs.6/@elements.2/@inputSockets.0"/>
      <varName name="Alarm"/>
    </elements>
    <elements xsi:type="lld:NormalCoil" id="e27">
      <inputSockets outputs="//@rungs.6/@elements.1/@outputSockets.0"/>
      <outputSockets/>
      <varName name="Ready"/>
    </elements>
  </rungs>
</lld:LadderDiagram>
