' cpuinfo.vbs: run by SystemUtils.getCPUMaxFrequency and getCPUCount on Windows as "cscript cpuinfo.vbs" from the working directory.
' Prints one line per processor: CPU<n> CPU Speed: <MHz>Mhz
n = 0
For Each cpu In GetObject("winmgmts:\\.\root\cimv2").ExecQuery("Select MaxClockSpeed From Win32_Processor")
	WScript.Echo "CPU" & n & " CPU Speed: " & cpu.MaxClockSpeed & "Mhz"
	n = n + 1
Next
